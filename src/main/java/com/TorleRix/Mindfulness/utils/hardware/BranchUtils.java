/*
 * Builds invite links through the Branch SDK and passes them to a sharing target: the system
 * chooser, SMS, mail, one messaging app chosen by package name, or the Facebook share dialog. A
 * single universal object, tagged with the signed-in user's id as custom metadata, backs every
 * link, and getInstance rebuilds it when that user changes. Each createLink variant stores the
 * activity and asks Branch for a short URL asynchronously. Only in the callback does the chosen
 * position route the URL to a sender, and every sender reads the stored activity field. When link
 * creation fails, nothing is shown.
 */
package com.TorleRix.Mindfulness.utils.hardware;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.UserManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.List;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

public class BranchUtils {

    /**
     * Cached instance, replaced by getInstance whenever the current user's object id differs from
     * inviter.
     */
    private static BranchUtils instance;
    /**
     * Built once per instance, so every link from the same instance carries the same inviter
     * metadata.
     */
    private final BranchUniversalObject branchUniversalObject;
    private final String inviter;
    /**
     * Set by each createLink call and read later by the senders inside the callbacks. A second
     * createLink made before the first URL arrives makes both results use the newer activity.
     */
    private Activity activity;

    private BranchUtils() {
        ContentMetadata metadata = new ContentMetadata();
        // The inviter id is captured when the instance is made; getInstance makes a new one for
        // another signed-in user.
        inviter = UserManager.getCurrentUser().getObjectId();
        metadata.addCustomMetadata("inviterIdentifier", inviter);
        // The canonical identifier and URL are fixed, so links for different users share them and
        // differ only in the inviterIdentifier metadata.
        branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier("item/505933549776016")
                .setCanonicalUrl("https://branch.io/deepviews")
                .setContentMetadata(metadata)
                .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC);
    }

    public static BranchUtils getInstance() {
        // Requires a signed-in user, because the current user's object id is read here and again
        // in the constructor.
        if (instance == null || !instance.inviter.equals(UserManager.getCurrentUser().getObjectId())) {
            instance = new BranchUtils();
        }
        return instance;
    }

    /**
     * Generic share. Once the URL arrives, it opens the system chooser with a fixed subject and a
     * text ending in the short URL, on the "progress" channel.
     */
    public void createLink(final Activity activity) {
        this.activity = activity;
        final LinkProperties linkProperties = new LinkProperties()
                .setChannel("progress")
                .setFeature("sharing");
        // generateShortUrl does not block; the listener runs later, which is why the intent is
        // built inside it.
        branchUniversalObject.generateShortUrl(activity, linkProperties,
                new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        if (error == null) {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Join me in ShivYog");
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, "I am really enjoying " +
                                    "the ShivYog " +
                                    "Mindfulness app, " +
                                    "Try it out here: " + url);
                            activity.startActivity(Intent.createChooser(sharingIntent,
                                    "Share using?"));
                        }
                    }
                });
    }

    /**
     * The channel name is recorded only on the link. The position chooses the target in the
     * two-argument showDialog once the URL arrives.
     */
    public void createLink(final Activity activity, String channelName, final int position) {
        this.activity = activity;
        final LinkProperties linkProperties = new LinkProperties()
                .setChannel(channelName)
                .setFeature("sharing");
        branchUniversalObject.generateShortUrl(activity, linkProperties,
                new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        if (error == null) {
                            showDialog(position, url);
                        }
                    }
                });
    }

    /**
     * Variant whose message text comes from the caller. Its showDialog acts only on positions 0
     * and 7 and ignores any other value.
     */
    public void createLink2(Activity activity, String channelName, final int position, final String goggle_msg) {
        this.activity = activity;
        final LinkProperties linkProperties = new LinkProperties()
                .setChannel(channelName)
                .setFeature("sharing");
        branchUniversalObject.generateShortUrl(activity, linkProperties,
                new Branch.BranchLinkCreateListener() {
                    @Override
                    public void onLinkCreate(String url, BranchError error) {
                        if (error == null) {
                            showDialog(position, url,goggle_msg);
                        }
                    }
                });
    }


    /**
     * Maps a position to a sender. 1 goes to the Facebook share dialog, and 0 and 2 to 6 go to
     * sendIntent, which picks its intent by the same number, so 0 and 5 both end in its SMS
     * fallback. Any other value does nothing.
     */
    private void showDialog(int position, String url) {
        switch (position) {
            case 0:
                sendIntent(url, position);                   //For SMS
                break;
            case 1:
                sendInvitesForFacebookFriends(url);
                break;
            case 2:
                sendIntent(url, position);                   //For Google Plus
                break;
            case 3:
                sendIntent(url, position);                   //For WhatsApp
                break;
            case 4:
                sendIntent(url, position);                   //For Email
                break;
            case 5:
                sendIntent(url, position);                   //For SMS
                break;
            case 6:
                sendIntent(url, position);                   //For Facebook Messenger
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the two-argument version, 0 here means the Google Plus package and 7 means the
     * Facebook dialog with the caller's quote. With no default branch, other positions are skipped
     * without feedback.
     */
    private void showDialog(int position, String url, String goggle_msg) {
        switch (position) {
            case 0:
                sendIntent2(url, position,goggle_msg);                   //For Google Plus
                break;

            case 7:
                sendInvitesForFacebookFriends2(url,goggle_msg);
                break;
        }
    }

    /**
     * The parameter holds the short URL; it becomes the shared content link, with a fixed quote.
     */
    private void sendInvitesForFacebookFriends(String playerNames) {
        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(playerNames))
                .setQuote("Please join me on ShivYog app.").build();
        ShareDialog.show(activity, content);
    }

    /**
     * Same as sendInvitesForFacebookFriends, but the quote is the caller's message.
     */
    private void sendInvitesForFacebookFriends2(String playerNames, String mesg) {
        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(playerNames))
                .setQuote(mesg).build();
        ShareDialog.show(activity, content);
    }

    /**
     * Builds one intent per position. 4 is mail via a mailto: URI. 3, 6 and 2 use ACTION_SEND
     * restricted to one package after an install check. Every other value, which from showDialog
     * means 0 or 5, becomes an SMS view. The invite_message string is placed before the URL for
     * every target except mail.
     */
    private void sendIntent(String bitmapUri, int position) {
        Intent intent = new Intent();
        String link = activity.getString(R.string.invite_message) + " " + bitmapUri;
        if(position == 4){    //for mail
            intent.setAction(Intent.ACTION_SENDTO);
            // The mail branch ignores the link variable and writes its own fixed subject and body
            // around the raw URL.
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, "Join me in ShivYog");
            intent.putExtra(Intent.EXTRA_TEXT, "I am really enjoying the ShivYog " +
                    "Mindfulness app, Try it out here: " + bitmapUri);
        } else if(position == 3){ // whatsApp
            // An uninstalled target ends with a toast and no intent, since an intent limited to a
            // missing package would find no handler.
            if(!BranchUtils.getInstance().isAppInstalled(activity,"com.whatsapp")){
                Toast.makeText(activity, R.string.no_whatsApp, Toast.LENGTH_SHORT).show();
                return ;
            }
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, link);
            intent.setType("text/plain");
            intent.setPackage("com.whatsapp");
        }else if(position == 6){  // facebook messenger
            if(!BranchUtils.getInstance().isAppInstalled(activity,"com.facebook.orca")){
                Toast.makeText(activity, "Please Install Facebook Messenger",Toast.LENGTH_LONG).show();
                return ;
            }
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, link);
            intent.setType("text/plain");
            intent.setPackage("com.facebook.orca");
        }else if(position == 2){  //for g+
            if(!BranchUtils.getInstance().isAppInstalled(activity,"com.google.android.apps.plus")){
                Toast.makeText(activity, "Please Install Google Plus",Toast.LENGTH_LONG).show();
                return ;
            }
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, link);
            intent.setType("text/plain");
            intent.setPackage("com.google.android.apps.plus");
        }
        else{//for others
            // The SMS form uses ACTION_VIEW with the MMS/SMS directory MIME type and puts the text
            // in the sms_body extra.
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("sms_body",link);
            intent.setType("vnd.android-dir/mms-sms");
        }

        // Like the mail helpers, a missing handler shows a toast instead of throwing.
        try {
            activity.startActivity(intent);
        }
        catch (ActivityNotFoundException e){
            Toast.makeText(activity,"No app found to share with.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same shape as sendIntent, but the caller's message and the URL are joined by a newline, for
     * example "Try this\n" followed by the URL. Position 0 targets the Google Plus package after
     * an install check, and any other value falls back to the SMS view.
     */
    private void sendIntent2(String bitmapUri, int position, String mesg) {
        Intent intent = new Intent();
        String link = mesg + "\n" + bitmapUri;
        if(position == 0){  //for g+
            if(!BranchUtils.getInstance().isAppInstalled(activity,"com.google.android.apps.plus")){
                Toast.makeText(activity, "Please Install Google Plus",Toast.LENGTH_LONG).show();
                return ;
            }
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, link);
            intent.setType("text/plain");
            intent.setPackage("com.google.android.apps.plus");
        }
        else{//for others
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("sms_body",link);
            intent.setType("vnd.android-dir/mms-sms");
        }

        activity.startActivity(intent);
    }
    private void sendGoogleInvite(String bitmapUri) {
        createMailForShare(activity,bitmapUri);
    }

    /**
     * Opens a mail composer addressed to the support mailbox with the subject "Help";
     * ACTION_SENDTO with a mailto: URI limits the handlers to mail apps.
     */
    public void createMailForSupport(Context context){
        Intent email = new Intent(Intent.ACTION_SENDTO);
        email.setType("message/rfc822");
        email.setData(Uri.parse("mailto:"));
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@support.example"});
        email.putExtra(Intent.EXTRA_SUBJECT, "Help");
        try {
            context.startActivity(email);
        }
        catch (ActivityNotFoundException e){
            Toast.makeText(context,"There are no email clients installed.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the invite URL by mail with a fixed subject and body, and steers the intent to one
     * matching handler when it finds one.
     */
    public void createMailForShare(Context context,String bitmapUri) {
        Intent email = new Intent(Intent.ACTION_SENDTO);
        email.setType("message/rfc822");
        email.setData(Uri.parse("mailto:"));
        email.putExtra(Intent.EXTRA_SUBJECT, "Join me in ShivYog");
        email.putExtra(Intent.EXTRA_TEXT, "I am really enjoying the ShivYog " +
                "Mindfulness app, Try it out here: " + bitmapUri);

        // Prefer the Gmail app when it can handle the intent
        PackageManager pm = context.getPackageManager();
        // Among all activities that resolve the mail intent, the loop keeps the last one whose
        // package ends in ".gm" or whose class name contains "gmail". With no match, the intent
        // stays implicit.
        List<ResolveInfo> emailApps = pm.queryIntentActivities(email, 0);
        ResolveInfo best = null;
        for (final ResolveInfo info : emailApps)
            if (info.activityInfo.packageName.endsWith(".gm")
                    || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        // Setting the class name makes the intent explicit, so that app opens directly without a
        // picker.
        if (best != null)
            email.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        try {
            context.startActivity(email);
        }
        catch (ActivityNotFoundException e){
            Toast.makeText(context,"There are no email clients installed.",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Asks the package manager for the named package; NameNotFoundException is read as not
     * installed, and any other result as installed.
     */
    public boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
