package in.welrotro.androidapp.retrofit;

import java.io.Serializable;

/**
 * Social-login profile data held as plain strings, with no checks on any field. Its serialized
 * form includes access_token, so anything that stores or passes this object carries the token as
 * well.
 */
public class SocialLoginDetails implements Serializable {

    public String name;
    public String email;
    public String profile_image;
    public String birthday;
    public String gender;
    public String login_type;
    /**
     * Kept as given. Nothing here clears or masks it.
     */
    public String access_token;
    public String guid;
    public String lastname;
    public String firstname;
    public String fbuid;
    public String link;


    public String getAccess_token() {
        return access_token;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getEmail() {
        return email;
    }

    public String getFbuid() {
        return fbuid;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getGender() {
        return gender;
    }

    public String getGuid() {
        return guid;
    }

    public String getLastname() {
        return lastname;
    }

    public String getLink() {
        return link;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getName() {
        return name;
    }

    public String getProfile_image() {
        return profile_image;
    }


    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFbuid(String fbuid) {
        this.fbuid = fbuid;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

}
