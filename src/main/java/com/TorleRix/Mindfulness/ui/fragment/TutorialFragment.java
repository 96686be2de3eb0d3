/*
 * One tutorial page showing an explanation text and an image that Glide loads from an int.
 * getInstance stores both values in the argument bundle, and onCreate reads them back.
 * onViewCreated then fills the views that onCreateView bound, so the fragment must be built
 * through getInstance for its arguments to exist.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.TorleRix.Mindfulness.R;
import com.bumptech.glide.Glide;

public class TutorialFragment extends Fragment {

    public static final String EXPLANATION = "explanation";
    public static final String IMAGE_URL = "image";

    private String explanation;
    /**
     * An int, not a string, handed to Glide's load, which takes it as a resource id.
     */
    private int imageUrl;

    @BindView(R.id.tutorial_img)
    ImageView mImage;
    @Nullable
    @BindView(R.id.tutorial_text)
    TextView mExplanation;

    /**
     * Values go into arguments rather than fields, so a recreated fragment rebuilds its content
     * from the same bundle.
     */
    public static TutorialFragment getInstance(String explanation, int imageUrl) {
        TutorialFragment fragment = new TutorialFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXPLANATION, explanation);
        bundle.putInt(IMAGE_URL, imageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.tutorial_item_fragment, container, false);
        // Binding here fills mImage and mExplanation before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        explanation = getArguments().getString(EXPLANATION);
        imageUrl = getArguments().getInt(IMAGE_URL);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mExplanation.setText(explanation);
        // Glide ties the load to this fragment's context and sets the image when it is ready.
        Glide.with(getContext()).load(imageUrl).into(mImage);
    }
}
