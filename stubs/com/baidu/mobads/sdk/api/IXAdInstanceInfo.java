// Stand-in for the ssp (baidu) ad SDK's ad instance type and its dislike listener.
package com.baidu.mobads.sdk.api;

public interface IXAdInstanceInfo {
    interface IAdDislikeListener {
        void onDislikeClick();
    }
}
