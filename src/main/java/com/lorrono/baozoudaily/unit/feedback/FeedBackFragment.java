package com.lorrono.baozoudaily.unit.feedback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.custom.android.widget.FeedbackContactDialog;
import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.lorrono.baozoudaily.utils.ToastUtil;
import com.umeng.fb.f.a_2;

/**
 * 意见反馈：与开发者的会话，发送后同步。
 */
public class FeedBackFragment extends Fragment implements View.OnClickListener {

    private a_2 mConversation;
    private FeedBackAdapter mAdapter;
    private EditText mContentEdit;
    private FeedbackContactDialog mContactDialog;

    private final Handler mSyncHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg 0：重发未发送的反馈
            sync();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        PreferencesUtil pref = PreferencesUtil.getInstance(getActivity());
        if (pref.getFirstInFeedback()) {
            pref.setFirstInFeedback(false);
            pref.setFirstInFeedbackTime(System.currentTimeMillis());
        }
        mConversation = new a_2();
        mAdapter = new FeedBackAdapter(getActivity(), mConversation);
        mAdapter.setSyncHandler(mSyncHandler);
        ((ListView) view.findViewById(R.id.feedback_list)).setAdapter(mAdapter);
        mContentEdit = (EditText) view.findViewById(R.id.feedback_content);
        view.findViewById(R.id.feedback_send).setOnClickListener(this);
        view.findViewById(R.id.feedback_contact).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.feedback_contact) {
            if (mContactDialog == null) {
                mContactDialog = new FeedbackContactDialog(getActivity()) {
                    @Override
                    public void saveUser(String qq, String phone) {
                        PreferencesUtil.getInstance(getActivity()).setUserQQ(qq);
                        PreferencesUtil.getInstance(getActivity()).setUserPhone(phone);
                    }
                };
            }
            mContactDialog.show();
            return;
        }
        String content = mContentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.toast(getActivity(), "请输入反馈内容");
            return;
        }
        mContentEdit.setText("");
        mConversation.a(content);
        mAdapter.notifyDataSetChanged();
        sync();
    }

    private void sync() {
        mConversation.b();
        mAdapter.notifyDataSetChanged();
    }

    public void changeCurrentTheme(boolean isNight) {
        if (mContactDialog != null) {
            mContactDialog.changeCurrentTheme(isNight);
        }
    }
}
