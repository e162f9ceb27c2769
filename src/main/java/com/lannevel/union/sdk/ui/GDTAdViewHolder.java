/*
 * Holds references to a gdt feed ad layout's views, looked up by id once when the holder is built.
 * The base class finds the NativeAdContainer, the ad group view and the text views. Each nested
 * subclass runs that constructor first, then finds its own images or video views. The caller must
 * pick the subclass that matches the inflated layout.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * The views of a gdt feed ad's layout, found by id in the layout it is given: the gdt container the
 * ad binds to and the group of views it listens on. A view the layout lacks stays null.
 */
public class GDTAdViewHolder {
    public NativeAdContainer mContainer;
    public View mAdGroup;
    public TextView mTitle;
    public TextView mDescription;
    public TextView mAction;

    /**
     * Each lookup is cast to its field's type, so a view of another class under a matching id
     * throws ClassCastException.
     */
    public GDTAdViewHolder(View view) {
        // The view under this id must be a NativeAdContainer, or the cast fails.
        mContainer = view.findViewById(R.id.mContainer);
        mAdGroup = view.findViewById(R.id.mAdGroup);
        mTitle = view.findViewById(R.id.mTitle);
        mDescription = view.findViewById(R.id.mDescription);
        mAction = view.findViewById(R.id.mAction);
    }

    public static class LargeAdViewHolder extends GDTAdViewHolder {
        public ImageView mLargeImage;

        public LargeAdViewHolder(View view) {
            // super runs first, so the container and text views are set before the large image is
            // looked up.
            super(view);
            mLargeImage = view.findViewById(R.id.mLargeImage);
        }
    }

    public static class SmallAdViewHolder extends GDTAdViewHolder {
        public ImageView mSmallImage;

        public SmallAdViewHolder(View view) {
            super(view);
            mSmallImage = view.findViewById(R.id.mSmallImage);
        }
    }

    public static class GroupAdViewHolder extends GDTAdViewHolder {
        public ImageView mGroupImage1;
        public ImageView mGroupImage2;
        public ImageView mGroupImage3;

        public GroupAdViewHolder(View view) {
            // The three images are looked up separately; a layout with fewer of these ids leaves
            // the rest null.
            super(view);
            mGroupImage1 = view.findViewById(R.id.mGroupImage1);
            mGroupImage2 = view.findViewById(R.id.mGroupImage2);
            mGroupImage3 = view.findViewById(R.id.mGroupImage3);
        }
    }

    /** The gdt video layout: the ad's video plays in mVideo. */
    public static class VideoAdViewHolder extends GDTAdViewHolder {
        /**
         * Typed as MediaView, unlike the tt holder's plain View, so the layout must use that class
         * under this id.
         */
        public MediaView mVideo;
        public ImageView mIcon;
        public ImageView mAudioBtn;
        public Button mWatchVideoBtn;
        public TextView mDeveloperInfo;
        public TextView mVersionInfo;
        public View mPermissionLink;
        public View mPrivacyLink;

        /**
         * Unlike the tt video holder, this one also finds an audio button but has no function link
         * or feedback view.
         */
        public VideoAdViewHolder(View view) {
            super(view);
            mVideo = view.findViewById(R.id.mVideo);
            mIcon = view.findViewById(R.id.mIcon);
            mAudioBtn = view.findViewById(R.id.mAudioBtn);
            mWatchVideoBtn = view.findViewById(R.id.mWatchVideoBtn);
            mDeveloperInfo = view.findViewById(R.id.mDeveloperInfo);
            mVersionInfo = view.findViewById(R.id.mVersionInfo);
            mPermissionLink = view.findViewById(R.id.mPermissionLink);
            mPrivacyLink = view.findViewById(R.id.mPrivacyLink);
        }
    }
}
