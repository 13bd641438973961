/*
 * Holds one pop-up or banner resource row: priority, show time, type, image, display location,
 * jump target and activity data. getSplashJson packs the fields a splash screen needs into a JSON
 * string. setImages turns a server image list into one image URL, preferring a small image and,
 * for type 2 inside an Activity, one matched to the screen width. Getters for show time and the
 * activity strings give defaults instead of values below 1 or null.
 */
package com.ixdevex.uplive.model.db;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ixdevex.uplive.proto.PopUpGet;
import com.google.gson.JsonObject;

import unnamed.Logger3;

/**
 * 弹出类资源库
 */
@SuppressWarnings("unused")
public class PopupModel {
    public static final String NUMBER_PLACEHOLDER = "#NUMBER";

    private Long id; //唯一id
    private String title;
    private int rank; //优先级
    private int showTime; //停留时长 秒
    private int type; //类型
    private long version; //版本号
    private String country; //国家
    private String image; //图片
    private long showLocation; //展示位置
    private String jumpUrl;//跳转url

    private String bannerId;
    private String extra;
    private int jumpSpecialType;

    private String activityId;
    private String activityNameTemplate;
    private long activityNumber;
    private PopUpGet.ActivityInfo activityInfo;

    public PopupModel() {
    }

    /**
     * 生成闪屏展示用的json
     */
    public String getSplashJson() {
        // Reads the showTime field directly, not getShowTime, so an unset time of 0 goes out as 0
        // rather than the default 3.
        JsonObject endJson = new JsonObject();
        endJson.addProperty("showTime",this.showTime);
        endJson.addProperty("image",this.getImage());
        endJson.addProperty("jumpUrl",this.jumpUrl);
        endJson.addProperty("jumpSpecialType",this.jumpSpecialType);
        endJson.addProperty("bannerId",this.bannerId);
        return endJson.toString();
    }

    /**
     * 解析图片列表，type 为2时根据屏幕宽度选择对应尺寸的图片
     */
    public void setImages(String imageList,Context context,int phoneWidth) {
        try {
            String resultStr = "big";
            String[] ossImageArray =imageList.replace("[","").replace("]","").replace("\"","").replace("\\/","/").split(",");
            // split drops trailing empty strings, so only a list made of commas alone yields zero
            // entries; "[]" yields one empty entry and image becomes an empty string.
            if (ossImageArray.length == 0) {
                return;
            }
            this.image =   ossImageArray[0];
            for(String ossImage:ossImageArray) {
                if(ossImage.contains("small")) {
                    this.image = ossImage;
                    break;
                }
            }
            // Only type 2 goes on to width matching, so setType must be called before this method
            // for that to apply.
            if (this.type != 2) {
                return;
            }
            // The context is only checked here; anything other than an Activity keeps the small
            // pick.
            if ((!(context instanceof Activity))) {
                return;
            }
            // Width buckets: above 750 gives iphonex (both branches), 721 to 750 big, 641 to 720
            // middle, 640 or less small. Example: 1080 gives iphonex, 720 gives middle.
            if(phoneWidth > 1125) {
                resultStr = "iphonex";
            }else if ((phoneWidth <= 1125 && phoneWidth>750)) {
                resultStr = "iphonex";
            }
            else if (phoneWidth <= 750 && phoneWidth > 720) {
                resultStr = "big";
            }else if (phoneWidth <= 720 && phoneWidth > 640) {
                resultStr = "middle";
            }
            else {
                resultStr = "small";
            }
            Logger3.d("popupdao", "setImages resultStr " + resultStr + " screenWidth " + phoneWidth);
            // small was already chosen by the first loop, so there is nothing more to look for.
            if(resultStr.equals("small"))  {
                return ;
            }
            // Takes the first entry containing the bucket name; if none does, the small pick
            // stays. Example: width 720 with no middle entry keeps a_small.png.
            for (String ossImage : ossImageArray) {
                if (ossImage.contains(resultStr)) {
                    this.image = ossImage;
                    Logger3.d("popupdao", "setImages resultStr " + resultStr + " find "+this.image);
                    break;
                }
            }

        }catch (Exception e) {
            Logger3.b(e);
        }
    }

    /**
     * Leaves the activity fields unset: activityId and activityNameTemplate null, activityNumber
     * 0, activityInfo null.
     */
    public PopupModel(Long id, String title, int rank, int showTime, int type, long version, String country, String image, long showLocation, String jumpUrl, String bannerId, String extra, int jumpSpecialType) {
        this.id = id;
        this.title = title;
        this.rank = rank;
        this.showTime = showTime;
        this.type = type;
        this.version = version;
        this.country = country;
        this.image = image;
        this.showLocation = showLocation;
        this.jumpUrl = jumpUrl;
        this.bannerId = bannerId;
        this.extra = extra;
        this.jumpSpecialType = jumpSpecialType;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getRank() {
        return rank;
    }

    public int getShowTime() {
        // Zero or negative show times read as 3 seconds.
        if (showTime < 1) {
            return 3;
        }
        return showTime;
    }

    public int getType() {
        return type;
    }

    public long getVersion() {
        return version;
    }

    public String getCountry() {
        return country;
    }

    public long getShowLocation() {
        return showLocation;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getExtra() {
        return extra;
    }


    public String getBannerId() {
        return bannerId;
    }

    public int getJumpSpecialType() {
        return jumpSpecialType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setCountry(String country) {
        this.country = country;
    }


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShowLocation(long showLocation) {
        this.showLocation = showLocation;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }


    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setJumpSpecialType(int jumpSpecialType) {
        this.jumpSpecialType = jumpSpecialType;
    }

    @NonNull
    public String getActivityId() {
        // Null reads as an empty string, matching the NonNull annotation.
        return activityId == null ? "" : activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    @NonNull
    public String getActivityNameTemplate() {
        return activityNameTemplate == null ? "" : activityNameTemplate;
    }

    public void setActivityNameTemplate(String activityNameTemplate) {
        this.activityNameTemplate = activityNameTemplate;
    }

    public long getActivityNumber() {
        return activityNumber;
    }

    public void setActivityNumber(long activityNumber) {
        this.activityNumber = activityNumber;
    }

    public void setActivityInfo(PopUpGet.ActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public PopUpGet.ActivityInfo getActivityInfo() {
        return activityInfo;
    }

    @Override
    public String toString() {
        // Leaves out bannerId, extra and jumpSpecialType.
        return "PopupModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", rank=" + rank +
                ", showTime=" + showTime +
                ", type=" + type +
                ", version=" + version +
                ", country='" + country + '\'' +
                ", image='" + image + '\'' +
                ", showLocation=" + showLocation +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", activityId='" + activityId + '\'' +
                ", activityNameTemplate='" + activityNameTemplate + '\'' +
                ", activityNumber=" + activityNumber +
                ", activityInfo=" + activityInfo +
                '}';
    }
}
