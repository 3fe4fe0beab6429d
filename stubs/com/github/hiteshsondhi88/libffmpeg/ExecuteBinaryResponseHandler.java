// Stand-in for the ffmpeg wrapper library's response handler (outside code that can't be had
// here): every callback is empty, and the caller overrides the ones it needs.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onFailure(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFinish() {
    }
}
