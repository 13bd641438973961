/*
 * Holds one shared ProfileConfigBuilder that carries four collaborators for the profile code: a
 * label interface, a ProfileDao, a banner jump callback and a pay limit callback. getInstance
 * creates the shared helper lazily with double-checked locking. The builder can be read, replaced
 * or copied, and getBuilder and getConfig return the same object.
 */
package com.ixdevex.uplive.profile;

import com.ixdevex.uplive.main.discover.LiveListLabelInterface;

import java.io.Serializable;

import unnamed.ProfileDao;

public class ProfileConfigHelper {

    public ProfileConfigBuilder builder;
    /**
     * Volatile, so a thread that sees a non-null instance also sees its fully constructed builder.
     */
    public static volatile ProfileConfigHelper instance;

    public static ProfileConfigHelper getInstance() {
        // Only the first caller that still finds it null under the class lock creates the helper;
        // later calls skip the lock.
        if (instance == null) {
            synchronized (ProfileConfigHelper.class) {
                if (instance == null) {
                    instance = new ProfileConfigHelper();
                }
            }
        }
        return instance;
    }


    /**
     * The constructor is public, so instances besides the shared one can be made, each with its
     * own empty builder.
     */
    public ProfileConfigHelper(){
        builder = new ProfileConfigBuilder();
    }

    public ProfileConfigBuilder getBuilder() {
        return builder;
    }

    public ProfileConfigHelper setBuilder(ProfileConfigBuilder builder) {
        this.builder = builder;
        return this;
    }

    public static class ProfileConfigBuilder implements Serializable{
        private LiveListLabelInterface labelInterface;
        private ProfileDao profileDao;
        private BannerJumpCallBack bannerJumpCallBack;
        private PayLimitCallBack payLimitCallBack;

        public ProfileConfigBuilder() {
        }

        /**
         * Copies the four references, not the objects behind them, so the copy shares the same
         * callbacks and DAO.
         */
        public ProfileConfigBuilder(ProfileConfigBuilder builder) {
            this.labelInterface = builder.labelInterface;
            this.profileDao = builder.profileDao;
            this.bannerJumpCallBack = builder.bannerJumpCallBack;
            this.payLimitCallBack = builder.payLimitCallBack;
        }


        /**
         * Produces the copy through the copy constructor rather than Object.clone.
         */
        @Override
        public ProfileConfigBuilder clone(){
            return new ProfileConfigBuilder(this);
        }


        /**
         * Returns a new empty builder; it builds nothing from existing state.
         */
        public static ProfileConfigBuilder build() {
            return new ProfileConfigBuilder();
        }

        public BannerJumpCallBack getBannerJumpCallBack() {
            return bannerJumpCallBack;
        }

        public LiveListLabelInterface getLabelInterface() {
            return labelInterface;
        }

        public PayLimitCallBack getPayLimitCallBack() {
            return payLimitCallBack;
        }

        public ProfileDao getProfileDao() {
            return profileDao;
        }

        /**
         * Each setter returns the same builder so calls can be chained.
         */
        public ProfileConfigBuilder setBannerJumpCallBack(BannerJumpCallBack bannerJumpCallBack) {
            this.bannerJumpCallBack = bannerJumpCallBack;
            return this;
        }

        public ProfileConfigBuilder setLabelInterface(LiveListLabelInterface labelInterface) {
            this.labelInterface = labelInterface;
            return this;
        }

        public ProfileConfigBuilder setPayLimitCallBack(PayLimitCallBack payLimitCallBack) {
            this.payLimitCallBack = payLimitCallBack;
            return this;
        }

        public ProfileConfigBuilder setProfileDao(ProfileDao profileDao) {
            this.profileDao = profileDao;
            return this;
        }
    }

    /** The profile's configuration (the builder that holds it). */
    public ProfileConfigBuilder getConfig() {
        return builder;
    }
}
