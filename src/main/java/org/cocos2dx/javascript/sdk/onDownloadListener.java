/*
 * Package-private callback that reports a download's downloaded and total counts, or a failure
 * message.
 */
package org.cocos2dx.javascript.sdk;

interface onDownloadListener {
    void onSuccess(long downloaded, long total);

    void onFailure(String msg);
}
