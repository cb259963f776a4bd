/*
 * Fills the Me tab in two steps. initView inflates the layout and keeps its three views. initData
 * builds a four-row menu on a SimpleAdapter and sends each tap, by row position, to an activity.
 * The header text is not set in either step but in onResume, which reads SPUtil preferences each
 * time. mNickName and mOrgName must therefore already be set by initView before the first onResume
 * runs.
 */
package com.solsatec.beanyun.mvp.main.main_fm.me;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.base.BaseFragment;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.user.activity.UserGeneralActivity;
import com.solsatec.beanyun.mvp.user.activity.UserHelpActivity;
import com.solsatec.beanyun.mvp.user.activity.UserInfoActivity;
import com.solsatec.beanyun.mvp.user.activity.trigger.UserTriggerActivity;
import com.solsatec.beanyun.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * "Me" tab: the signed-in user's nick name and organisation, and a menu for user info, triggers,
 * general settings and help. It has no presenter.
 */
public class MeFragment extends BaseFragment {

    private TextView mNickName;
    private TextView mOrgName;
    private ListView mMeList;

    /**
     * mMeListItem is the adapter's backing list. Rows are added to it and then announced with
     * notifyDataSetChanged.
     */
    private SimpleAdapter mMeListAdapter;
    private ArrayList<HashMap<String, Object>> mMeListItem;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_me, null);
        mNickName = view.findViewById(R.id.me_nick_name);
        mOrgName = view.findViewById(R.id.me_org_name);
        mMeList = view.findViewById(R.id.me_list);
        return view;
    }

    @Override
    public void initData() {
        mMeListItem = new ArrayList<>();
        // "title" fills the user_title text. "img" holds a drawable resource id, which
        // SimpleAdapter sets as the image of user_img.
        mMeListAdapter = new SimpleAdapter(mContext, mMeListItem, R.layout.item_me_list,
                new String[]{"title", "img"}, new int[]{R.id.user_title, R.id.user_img});
        mMeList.setAdapter(mMeListAdapter);

        mMeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent starts empty and gets its target class from the row tapped.
                Intent intent = new Intent();
                // The position order must match the AddListItem calls below.
                switch (position) {
                    case 0:
                        intent.setClass(mContext, UserInfoActivity.class);
                        break;
                    case 1:
                        intent.setClass(mContext, UserTriggerActivity.class);
                        break;
                    case 2:
                        intent.setClass(mContext, UserGeneralActivity.class);
                        break;
                    case 3:
                        intent.setClass(mContext, UserHelpActivity.class);
                        break;
                    // Any position outside the four rows returns early, so an intent with no
                    // target is never started.
                    default:
                        return;
                }
                startActivity(intent);
            }
        });
        // Rows are added in the order the switch above expects: info at 0, triggers at 1, general
        // at 2, help at 3.
        AddListItem(getString(R.string.main_tab_user_info));
        AddListItem(getString(R.string.trigger_list_title));
        AddListItem(getString(R.string.main_tab_user_general));
        AddListItem(getString(R.string.user_general_help));
    }

    /**
     * The header is read again on every resume, so a nick name changed in UserInfoActivity shows
     * on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The "" default means a nick name that was never saved falls through to the user name
        // check.
        String nickName = SPUtil.getInstance().getPrefString(Constants.NICK_NAME, "");
        // Without a nick name the account name is shown, as UserInfoActivity does.
        if (isEmpty(nickName)) {
            nickName = SPUtil.getInstance().getPrefString(Constants.USER_NAME, "");
        }
        mNickName.setText(nickName);
        // With no organisation saved, the line is left blank.
        mOrgName.setText(SPUtil.getInstance().getPrefString(Constants.ORG_NAME, ""));
    }

    /**
     * Every row shows the user_arrow icon.
     */
    public void AddListItem(String item) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("title", item);
        map.put("img", R.mipmap.user_arrow);
        mMeListItem.add(map);
        // The adapter is notified after every add, so the four rows added in initData trigger four
        // refreshes.
        mMeListAdapter.notifyDataSetChanged();
    }
}
