/*
 * Holds references to an ad layout's views, looked up by id once so that binding code can set them
 * without searching again. The base class finds the logo, title, description and action views.
 * Each nested subclass first runs that constructor, then finds the views for its own layout kind:
 * a large image, a small image, three group images, or the video layout's extra views. The caller
 * must pick the subclass that matches the layout it inflated.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The views of a feed ad's layout (adx, tt and ssp), found by id in the layout it is given. A view
 * the layout lacks stays null.
 */
public class AdViewHolder {
    public ImageView mLogo;
    public TextView mTitle;
    public TextView mDescription;
    public TextView mAction;

    /**
     * findViewById searches the given view and its descendants, so view should be the root of the
     * inflated ad layout.
     */
    public AdViewHolder(View view) {
        // Each lookup is cast to its field's type, so a view with a matching id but a different
        // class throws ClassCastException here.
        mLogo = view.findViewById(R.id.mLogo);
        mTitle = view.findViewById(R.id.mTitle);
        mDescription = view.findViewById(R.id.mDescription);
        mAction = view.findViewById(R.id.mAction);
    }

    public static class LargeAdViewHolder extends AdViewHolder {
        public ImageView mLargeImage;

        public LargeAdViewHolder(View view) {
            // super runs first, so the common views are filled before the large image is looked
            // up.
            super(view);
            mLargeImage = view.findViewById(R.id.mLargeImage);
        }
    }

    public static class SmallAdViewHolder extends AdViewHolder {
        public ImageView mSmallImage;

        public SmallAdViewHolder(View view) {
            super(view);
            mSmallImage = view.findViewById(R.id.mSmallImage);
        }
    }

    public static class GroupAdViewHolder extends AdViewHolder {
        public ImageView mGroupImage1;
        public ImageView mGroupImage2;
        public ImageView mGroupImage3;

        /**
         * The three images are looked up separately; a layout with fewer of these ids leaves the
         * rest null.
         */
        public GroupAdViewHolder(View view) {
            super(view);
            mGroupImage1 = view.findViewById(R.id.mGroupImage1);
            mGroupImage2 = view.findViewById(R.id.mGroupImage2);
            mGroupImage3 = view.findViewById(R.id.mGroupImage3);
        }
    }

    /** The tt video layout: the network's video view goes into mVideo. */
    public static class VideoAdViewHolder extends AdViewHolder {
        /**
         * Typed as a plain View, so any view class with this id fits and no cast can fail.
         */
        public View mVideo;
        public ImageView mIcon;
        public TextView mDeveloperInfo;
        public TextView mVersionInfo;
        public View mFunctionLink;
        public View mPermissionLink;
        public View mPrivacyLink;
        public View mFeedbackBtn;
        /**
         * mWatchVideoBtn must be a Button in the layout, while the link and feedback views can be
         * any View.
         */
        public Button mWatchVideoBtn;

        public VideoAdViewHolder(View view) {
            super(view);
            mVideo = view.findViewById(R.id.mVideo);
            mIcon = view.findViewById(R.id.mIcon);
            mDeveloperInfo = view.findViewById(R.id.mDeveloperInfo);
            mVersionInfo = view.findViewById(R.id.mVersionInfo);
            mFunctionLink = view.findViewById(R.id.mFunctionLink);
            mPermissionLink = view.findViewById(R.id.mPermissionLink);
            mPrivacyLink = view.findViewById(R.id.mPrivacyLink);
            mFeedbackBtn = view.findViewById(R.id.mFeedbackBtn);
            mWatchVideoBtn = view.findViewById(R.id.mWatchVideoBtn);
        }
    }
}
