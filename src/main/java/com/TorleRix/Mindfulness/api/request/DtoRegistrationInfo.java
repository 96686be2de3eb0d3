/*
 * Plain mutable holder for the four registration values, all public Strings.
 */
package com.TorleRix.Mindfulness.api.request;

public class DtoRegistrationInfo {
    public String email;
    public String password;
    public String firstName;
    public String pushRegistrationId;
}
