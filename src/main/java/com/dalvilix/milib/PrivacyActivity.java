/*
 * Shows a full-screen text page whose title and body depend on the integer "type" extra passed by
 * start. A value of 1 gives an age-rating notice from a string resource. Any other value,
 * including a missing extra (default 0), gives the privacy text read from the privacy.txt asset.
 * Layout and view ids are resolved by name at runtime, and tapping the close image finishes the
 * activity.
 */
package com.dalvilix.milib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvilix.utils.AssetsUtil;
import com.dalvilix.utils.ResourceUtils;

public class PrivacyActivity extends Activity {

    private static final String TAG = "WD_PrivacyActivity";

    public static void start(Activity activity, int type){
        Intent intent = new Intent(activity, PrivacyActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no layout with this name is packaged, the id is 0 and the activity stops here with no
        // content, before any view lookup.
        int layoutId = ResourceUtils.getLayoutId(getApplicationContext(), "pld_mi_activity_privacy");
        if (layoutId == 0) {
            Log.e(TAG, "请导入隐私政策界面布局文件");
            return;
        }
        setContentView(layoutId);
        //标题
        TextView privacyTitleText = findViewById(ResourceUtils.getViewId(PrivacyActivity.this, "privacy_title_text"));
        //隐私条款详情
        TextView privacyContentText = findViewById(ResourceUtils.getViewId(PrivacyActivity.this, "privacy_content_text"));
        //返回按钮
        ImageView returnImv = findViewById(ResourceUtils.getViewId(PrivacyActivity.this, "privacy_close_image"));

        // Lets the body text scroll inside its own view when it is longer than the space given.
        privacyContentText.setMovementMethod(ScrollingMovementMethod.getInstance());

        Intent intent = getIntent();
        if (intent.getIntExtra("type", 0) == 1){
            privacyTitleText.setText("适龄提示");
            // getStringId returns a resource id, so the int overload of setText loads the string
            // itself.
            privacyContentText.setText(ResourceUtils.getStringId(this,"age_tip"));
        }else{
            privacyTitleText.setText("隐私政策");
            String content = AssetsUtil.readFileFromAssets(this, "privacy.txt");
            privacyContentText.setText(content);
        }

        returnImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }
}
