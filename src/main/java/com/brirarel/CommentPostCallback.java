/*
 * Handles the server's reply after a comment is posted from CommentListActivity. Both outcomes
 * make the send button clickable again and close the progress dialog first. A reply that passes
 * MyApplication.handleResponseCode and has a true "result" clears the input and reloads the
 * comments from the first page. Any parse failure shows the generic server error toast.
 */
package com.brirarel;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.brirarel.util.AppUtils;
import com.ncodders.brirarel.R;

import org.json.JSONObject;

class CommentPostCallback implements StringRequestListener {

   /**
    * Held so the callback can write the activity's package-visible fields sendButton,
    * commentEditText, firstPage and forceRefresh.
    */
   final CommentListActivity activity;

   CommentPostCallback(CommentListActivity activity) {
     this.activity = activity;
   }

   @Override
   public void onError(ANError error) {
     // An error code of zero shows no toast, but the button and dialog are still reset.
     if (error.getErrorCode() != 0)
     AppUtils.showToast(this.activity.getString(R.string.server_error));
     this.activity.sendButton.setClickable(true);
     this.activity.dismissProgress();
   }

   @Override
   public void onResponse(String response) {
     // The reset comes before parsing, so a malformed reply cannot leave the button disabled.
     this.activity.sendButton.setClickable(true);
     this.activity.dismissProgress();
     try {
       AppUtils.log(CommentListActivity.TAG, response);
       JSONObject jsonObject = new JSONObject(response);
       // When handleResponseCode returns false, nothing more is done here.
       if (MyApplication.handleResponseCode(this.activity.context, jsonObject)) {
         if (jsonObject.getBoolean("result")) {
           this.activity.commentEditText.setText("");
           AppUtils.showToast(jsonObject.getString("message"));
         // firstPage restarts paging. forceRefresh is true only for the duration of this
         // refreshComments call.
         this.activity.firstPage = true;
          this.activity.forceRefresh = true;
         this.activity.refreshComments();
          this.activity.forceRefresh = false;
         } 
       else {
          // A false "result" keeps the typed text so the user can send it again.
          AppUtils.showToast(jsonObject.getString("message"));
         }

       }

     } catch (Exception e) {
       e.printStackTrace();
         // JSONObject.getBoolean and getString throw when "result" or "message" is missing, so
         // such replies also end here.
         AppUtils.showToast(this.activity.getString(R.string.server_error));
     }

   }
 }
