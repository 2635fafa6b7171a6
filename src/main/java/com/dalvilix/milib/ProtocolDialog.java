/*
 * Non-cancelable consent dialog with two panes: a tip pane whose text holds two tappable links,
 * and a detail pane that shows the privacy policy or the user agreement read from assets. Tapping
 * a link hides the tip pane and fills the detail pane, and the close image swaps back. The agree
 * and refuse buttons dismiss the dialog and then call the listener set through setPositiveBtn or
 * setNegativeBtn; with no listener set, a button only closes the dialog. The style, layout and
 * view ids are all looked up by name at runtime.
 */
package com.dalvilix.milib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvilix.utils.AssetsUtil;
import com.dalvilix.utils.ResourceUtils;

public class ProtocolDialog extends Dialog implements View.OnClickListener {

    private OnPositiveListener mOnPositiveListener;

    private OnNegativeListener mOnNegativeListener;

    /**
     * Used to inflate the layout and, through its application context, to resolve every view id by
     * name.
     */
    private Context mContext;

    //协议提示内容
    private TextView tipsText;
    //隐私政策协议详情
    private TextView privacyContentText;
    //隐私政策提示布局
    private LinearLayout privacyTipLayout;
    //隐私政策详情布局
    private RelativeLayout privacyDetailLayout;

    /**
     * Must contain protocolText and agreementText verbatim, because setTipClick finds the link
     * ranges with indexOf; if either is absent, indexOf gives -1 and setSpan rejects the range.
     */
    private String tipText = "尊敬的用户，为了您能体验到完整的游戏服务，在游戏前，请点击《隐私政策》、《用户协议》查看其全部内容并接受服务，如果您同意我们的服务协议，请点击“同意”。";
    private String protocolText = "《隐私政策》";
    private String agreementText = "《用户协议》";


    /**
     * 选择协议内容
     */
    String protocolContent;
    /**
     * Both this field and protocolContent are filled in onCreate from the userAgreement.txt and
     * privacy.txt assets, and are shown only when the matching link is tapped.
     */
    String userAgreement;

    private final String TAG = "WD_ProtocolDialog";

    public ProtocolDialog(Context context) {
        // The dialog theme is resolved from the style named protocolDialog.
        super(context, ResourceUtils.getStyleId(context.getApplicationContext(), "protocolDialog"));
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // requestFeature has to run before setContentView, otherwise the platform throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        window.setDimAmount(0f);
        // Back presses do not close the dialog, so the user has to choose agree or refuse.
        setCancelable(false);
        View contentView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId(mContext.getApplicationContext(), "pld_mi_dialog_protocol"), null);
        setContentView(contentView);

        tipsText = findViewById(ResourceUtils.getViewId(mContext.getApplicationContext(), "tips_text"));
        privacyContentText = findViewById(ResourceUtils.getViewId(mContext.getApplicationContext(), "privacy_content_text"));
        privacyTipLayout = findViewById(ResourceUtils.getViewId(mContext.getApplicationContext(), "privacy_tip_layout"));
        privacyDetailLayout = findViewById(ResourceUtils.getViewId(mContext.getApplicationContext(), "privacy_detail_layout"));

        //拒绝按钮
        ImageView refuseBtn = findViewById(ResourceUtils.getViewId(mContext.getApplicationContext(), "refuse_button"));
        //同意按钮
        ImageView agreeBtn = findViewById(ResourceUtils.getViewId(mContext.getApplicationContext(), "agree_button"));
        //关闭按钮
        ImageView closeImage = findViewById(ResourceUtils.getViewId(mContext.getApplicationContext(), "close_image"));

        tipsText.setMovementMethod(ScrollingMovementMethod.getInstance());
        // The scrolling method set on tipsText just above is replaced by LinkMovementMethod in
        // setTipClick, which still scrolls and also passes taps to the spans.
        privacyContentText.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Reading both documents up front means a link tap only switches panes and sets text.
        protocolContent = AssetsUtil.readFileFromAssets(mContext.getApplicationContext(), "privacy.txt");
        userAgreement = AssetsUtil.readFileFromAssets(mContext.getApplicationContext(), "userAgreement.txt");

        setTipClick();

        refuseBtn.setOnClickListener(this);
        agreeBtn.setOnClickListener(this);
        closeImage.setOnClickListener(this);

    }

    private void setTipClick() {
        // With the current tipText, 《隐私政策》 starts at index 29 and 《用户协议》 at index 36. Each is 6
        // characters long, so the spans cover [29, 35) and [36, 42).
        final int protocolIndex = tipText.indexOf(protocolText);
        final int agreementIndex = tipText.indexOf(agreementText);

        SpannableString spanString = new SpannableString(tipText);
        //设置隐私政策字体颜色和添加点击事件
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //这里实现点击事件
                Log.e(TAG, "展示隐私政策内容");
                privacyTipLayout.setVisibility(View.GONE);
                privacyDetailLayout.setVisibility(View.VISIBLE);
                privacyContentText.setText(protocolContent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //设置颜色
                ds.setColor(Color.RED);
                //设置下划线
                ds.setUnderlineText(true);
            }
        }, protocolIndex, protocolIndex + protocolText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置用户协议字体颜色和添加点击事件
        spanString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //这里实现点击事件
                Log.e(TAG, "展示用户协议内容");
                privacyTipLayout.setVisibility(View.GONE);
                privacyDetailLayout.setVisibility(View.VISIBLE);
                privacyContentText.setText(userAgreement);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //设置颜色
                ds.setColor(Color.RED);
                //设置下划线
                ds.setUnderlineText(true);
            }
        }, agreementIndex, agreementIndex + agreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The spans are drawn once the spannable text is set, but they receive taps only because
        // of the movement method on the next line.
        tipsText.setText(spanString);
        tipsText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    public interface OnPositiveListener {
        void onClick(Dialog dialog);
    }


    /**
     * Returns this so the call can be chained with setNegativeBtn.
     */
    public ProtocolDialog setPositiveBtn(OnPositiveListener listener) {
        mOnPositiveListener = listener;
        return this;
    }

    public interface OnNegativeListener {
        void onClick(Dialog dialog);
    }


    public ProtocolDialog setNegativeBtn(OnNegativeListener listener) {
        mOnNegativeListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each branch resolves the id by name on every click and compares it with the id of the
        // tapped view.
        int viewId = v.getId();
        if (viewId == ResourceUtils.getViewId(mContext.getApplicationContext(), "agree_button")) {
            // The dialog is dismissed before the listener runs, so a listener always sees the
            // dialog already closing.
            dismiss();
            if (mOnPositiveListener != null) {
                mOnPositiveListener.onClick(this);
            }
        } else if (viewId == ResourceUtils.getViewId(mContext.getApplicationContext(), "refuse_button")) {
            dismiss();
            if (mOnNegativeListener != null) {
                mOnNegativeListener.onClick(this);
            }
        } else if (viewId == ResourceUtils.getViewId(mContext.getApplicationContext(), "close_image")) {
            // Returns from the detail pane to the tip pane without dismissing the dialog.
            privacyTipLayout.setVisibility(View.VISIBLE);
            privacyDetailLayout.setVisibility(View.GONE);
        }
    }
}
