/*
 * Shared base for activities that shows one alert dialog and one progress dialog at a time,
 * keeping a reference to each so dismissAlert, dismissProgress and onDestroy can close them.
 * ensurePermission does one of three things: it shows a rationale alert that leads to the app's
 * settings page, asks the system for the permission, or reports that it is already granted.
 */
package com.brirarel;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brirarel.util.AppUtils;
import com.ncodders.brirarel.R;

public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    private String TAG = BaseActivity.class.getSimpleName();
    private AlertDialog dialog;
    protected void showProgress(String message, Boolean cancelable) {
        showProgressDialog(null, message, cancelable, null);
    }

    protected void showProgress(String message, Boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        showProgressDialog(null, message, cancelable, cancelListener);
    }

    protected void showAlert(String title, String message, DialogInterface.OnClickListener in, String stringOK, DialogInterface.OnClickListener out, String stringCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A null or empty title leaves the dialog with neither a title nor an icon, because the
        // icon is set only together with a title.
        if (title != null && !title.equals("")) {
            builder.setTitle(title);
            builder.setIcon(R.mipmap.ic_launcher);
        }
        builder.setMessage(message);
        builder.setPositiveButton(stringOK, in);
        builder.setNegativeButton(stringCancel, out);
        // Keeps the shown dialog so dismissAlert can close it; a later call replaces this
        // reference, so only the most recent alert is tracked.
        this.dialog = builder.show();
    }

    protected void showProgressDialog(String title, String message, Boolean cancelable, DialogInterface.OnCancelListener listener) {
        progressDialog = new ProgressDialog(BaseActivity.this);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        // cancelable is unboxed here, so it must not be null; when it is true, only the back key
        // cancels, since outside touches are turned off on the next line.
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(listener);
        progressDialog.show();
    }

    // Returns true only when the permission is already granted
    protected boolean ensurePermission(String permission,int key,String title,String text){
        // True when the user has denied this permission before; then an alert offers to open the
        // app's details page in system settings, and the method returns false without making a new
        // request.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            showAlert(title,text,(dialog, which) -> {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                dialog.dismiss();
            },getString(R.string.enable_c),(dialog,which)->{
                dialog.dismiss();
            },getString(R.string.cancel_c));
        } else {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // The key becomes the request code, so the outcome arrives in
                // onRequestPermissionsResult with that code; the method still returns false here.
                ActivityCompat.requestPermissions(this, new String[]{permission},key);
            } else {
                return true;
            }
        }
        return false;
    }
    protected void dismissAlert() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
    @Override
    protected void onDestroy() {
        AppUtils.log(TAG, "onDestroy");
        // Both dialogs are closed before super.onDestroy so their windows do not outlive the
        // activity.
        dismissAlert();
        dismissProgress();
        super.onDestroy();
    }
    protected void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}
