/*
 * Callback contract for objects that NativeManager forwards activity results to.
 */
package com.cyvevan.tools.unity;

import android.content.Intent;

/**
 * @title Activity回调
 */
public interface IActivityListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
