/*
 * Realm-persisted triple of an IM user id, display name and image id, with a no-argument
 * constructor for Realm and a convenience constructor that sets all three fields.
 */
package cn.zalritra.module.dao;

import io.realm.RealmObject;

public class IMBaseUserInfo extends RealmObject{
    String imUserId;

    String userName;

    String imageId;

    /**
     * Leaves all three fields null; Realm needs this public no-argument form.
     */
    public IMBaseUserInfo(){

    }

    public IMBaseUserInfo(String imUserId,String userName,String imageId){
        this.imUserId = imUserId;
        this.userName = userName;
        this.imageId = imageId;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

}
