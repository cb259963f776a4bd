/*
 * Shows the help screen: a five-row list whose rows open video guides, the contact page, or the
 * user-agreement and privacy pages. Rows are appended through AddListItem, and a click picks the
 * target activity by row position, adding a BUNDLE_WAY extra that tells the shared target which
 * content to show. Only the title bar and back button come through annotations; the list is looked
 * up directly in onCreate.
 */
package com.solsatec.beanyun.mvp.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsatec.beanyun.R;
import com.solsatec.beanyun.mvp.PrivateActivity;
import com.solsatec.beanyun.mvp.base.BaseActivity;
import com.solsatec.beanyun.mvp.base.Constants;
import com.solsatec.beanyun.mvp.user.activity.help.UserContactActivity;
import com.solsatec.beanyun.mvp.user.activity.help.VideoShowActivity;
import com.solsatec.beanyun.widget.MainMenuButton;

import java.util.ArrayList;
import java.util.HashMap;

public class UserHelpActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.back)
    MainMenuButton mBack;
    @BindView(R.id.more)
    MainMenuButton mMore;

    /**
     * Not annotated, so the binding class leaves it alone; onCreate fills it with findViewById.
     */
    private ListView mHelpList;
    private SimpleAdapter mHelpListAdapter;
    /**
     * Row maps for the adapter, each with a "title" and an "img" entry.
     */
    private ArrayList<HashMap<String, Object>> mHelpListItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText(R.string.user_general_help);
        mMore.setVisibility(View.INVISIBLE);

        // Looked up after super.onCreate, which runs before this and before mTitle is used.
        mHelpList = findViewById(R.id.user_help_list);

        mHelpListItem = new ArrayList<HashMap<String, Object>>();
        // Maps "title" and "img" in each row to R.id.user_title and R.id.user_img in item_me_list.
        mHelpListAdapter = new SimpleAdapter(this, mHelpListItem, R.layout.item_me_list,
                new String[]{"title", "img"}, new int[]{R.id.user_title, R.id.user_img});
        mHelpList.setAdapter(mHelpListAdapter);

        mHelpList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Positions follow the AddListItem order below: 0 and 1 both open
                // VideoShowActivity, with BUNDLE_WAY "add" or "bind"; 2 opens UserContactActivity
                // with no extra; 3 and 4 both open PrivateActivity, with "user" or "private".
                switch (position) {
                    case 0:
                        intent.putExtra(Constants.BUNDLE_WAY, "add");
                        intent.setClass(UserHelpActivity.this, VideoShowActivity.class);
                        break;
                    case 1:
                        intent.putExtra(Constants.BUNDLE_WAY, "bind");
                        intent.setClass(UserHelpActivity.this, VideoShowActivity.class);
                        break;
                    case 2:
                        intent.setClass(UserHelpActivity.this, UserContactActivity.class);
                        break;
                    case 3:
                        intent.putExtra(Constants.BUNDLE_WAY, "user");
                        intent.setClass(UserHelpActivity.this, PrivateActivity.class);
                        break;
                    case 4:
                        intent.putExtra(Constants.BUNDLE_WAY, "private");
                        intent.setClass(UserHelpActivity.this, PrivateActivity.class);
                        break;
                }
                startActivity(intent);
            }
        });
        // Row order must stay in step with the switch above, because a click is resolved only by
        // its position.
        AddListItem(getString(R.string.user_general_add), 0);
        AddListItem(getString(R.string.user_general_bind), 0);
        AddListItem(getString(R.string.user_general_contact), 0);
        AddListItem(getString(R.string.private_user_title), 0);
        AddListItem(getString(R.string.private_private_title), 0);
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        finish();
    }

    /**
     * Appends one row with the fixed arrow icon and refreshes the adapter; imgId does not affect
     * the row.
     */
    public void AddListItem(String item, int imgId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("title", item);
        map.put("img", R.mipmap.user_arrow);
        mHelpListItem.add(map);
        mHelpListAdapter.notifyDataSetChanged();
    }
}
