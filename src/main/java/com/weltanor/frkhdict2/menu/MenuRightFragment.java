/*
 * Builds the right-hand about menu. onCreateView loads three parallel resource arrays (titles,
 * contents, icons) and inflates the layout. onViewCreated then looks up the installed package
 * version and calls init(View), which turns each title into an AboutVO row and hands the list to
 * AboutAdapter. The version lookup must come before init, because row 0 shows
 * packageInfo.versionName instead of its contents entry. The typeface created in init is shared
 * with the adapter, which styles every row with it. A tap is dispatched on the row's stored index
 * to open the store page, a share chooser, a dial prompt, a feedback email or the help screen.
 */
package com.weltanor.frkhdict2.menu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weltanor.frkhdict2.R;
import com.weltanor.frkhdict2.activity.HelpActivity;
import com.weltanor.frkhdict2.activity.MainActivity;
import com.weltanor.frkhdict2.activity.basefragment.BaseFragment;
import com.weltanor.frkhdict2.utils.KhmerRender;
import com.weltanor.frkhdict2.utils.Utils;
import com.weltanor.frkhdict2.vo.AboutVO;

import java.util.List;
import java.util.Vector;

/**
 * Lint's Recycle check is silenced because the TypedArray obtained in onCreateView is kept in a
 * field and read again in init(View).
 */
@SuppressLint("Recycle")
public class MenuRightFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView ls = null;
    private AboutAdapter aboutAdapter = null;
    /**
     * Rows in display order. The same Vector is handed to AboutAdapter and read by onItemClick, so
     * a tap position maps straight to an entry.
     */
    private Vector<AboutVO> aboutVOs = new Vector<AboutVO>();
    private LayoutInflater inflater = null;
    private String[] titles;
    private String[] contents;
    private TypedArray icons;
    private PackageInfo packageInfo;
    private Typeface typeface = null;
    private TextView title = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.inflater = inflater;
        titles = getResources().getStringArray(R.array.about_title_kh);
        contents = getResources().getStringArray(R.array.about_content);
        // init(View) indexes contents and icons with the same i as titles, so both arrays need at
        // least as many entries as titles.
        icons = getResources().obtainTypedArray(R.array.about_image);

        return inflater.inflate(R.layout.menu_right, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, packageInfo stays null. The message is logged with the position
            // taken from the new Exception's top stack frame.
            Utils.log(new Exception(), "[can't load version]");
        }

        init(view);

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void init() {
    }

    @Override
    public void init(View view) {
        // Created before the list is filled because AboutAdapter.getView applies this same field
        // to every row's title and content.
        typeface = Typeface.createFromAsset(view.getContext().getAssets(), "DroidSans.ttf");
        title = (TextView) view.findViewById(R.id.txt_title_abbbre_right);
        title.setTypeface(typeface);
        title.setText(new KhmerRender().renderKhmer(getString(R.string.about)));
        ls = (ListView) view.findViewById(R.id.listView_about);
        ls.setDivider (new ColorDrawable(getResources().getColor(R.color.yellow_dark_100)));
        ls.setDividerHeight(1);
        ls.setSelector(getResources().getDrawable(R.drawable.item_list_selector));
        for (int i = 0; i < titles.length; i++) {
            AboutVO aboutVO = new AboutVO();
            // onItemClick switches on the index stored here, not on the list position; in this
            // loop the two are equal.
            aboutVO.setIndex(i);
            aboutVO.setTitle(titles[i]);
            // Row 0 ignores contents[0] and shows the installed version name, e.g. a versionName
            // of "2.1" appears as that row's content.
            if (i == 0) {
                aboutVO.setContent(packageInfo.versionName);
            } else {
                aboutVO.setContent(contents[i]);
            }
            aboutVO.setVisible(true);
            aboutVO.setLogo(icons.getDrawable(i));
            aboutVOs.add(aboutVO);
        }
        aboutAdapter = new AboutAdapter(getActivity(), R.layout.list_item_about, aboutVOs, inflater);
        ls.setAdapter(aboutAdapter);
        ls.setOnItemClickListener(this);
    }

    @Override
    public void initObjectListener() {
    }

    @Override
    public void loadingDataFromServer() {
    }

    @Override
    public void loadingDataFromLocal() {
    }

    private class AboutAdapter extends ArrayAdapter<AboutVO> {

        private LayoutInflater mInflater = null;
        private Vector<AboutVO> aboutVOs = null;
        /**
         * Shared across calls: each call reassigns it either to a new holder or to the one tagged
         * on a recycled view.
         */
        private ViewHolder holder;

        public AboutAdapter(Context context, int textViewResourceId, Vector<AboutVO> rowObjects, LayoutInflater layoutInflater) {
            super(context, textViewResourceId, rowObjects);
            this.mInflater = layoutInflater;
            this.aboutVOs = rowObjects;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            // Only a freshly inflated row pays for the findViewById lookups and typeface setup; a
            // recycled convertView brings its holder back through its tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_about, null);

                holder = new ViewHolder();

                holder.logo = (ImageView) convertView.findViewById(R.id.list_item_about_image);
                holder.title = (TextView) convertView.findViewById(R.id.list_item_about_title);
                holder.content = (TextView) convertView.findViewById(R.id.list_item_about_content);
                holder.title.setTypeface(typeface);
                holder.content.setTypeface(typeface);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Data is bound on every call, new or recycled, so a reused row never keeps a previous
            // entry's logo or text.
            holder.logo.setImageDrawable(aboutVOs.get(position).getLogo());
            holder.title.setText(new KhmerRender().renderKhmer(aboutVOs.get(position).getTitle()));
            holder.content.setText(new KhmerRender().renderKhmer(aboutVOs.get(position).getContent()));

            return convertView;
        }
    }

    /**
     * Caches a row's three child views; AboutAdapter.getView stores it as the row view's tag.
     */
    public class ViewHolder {
        ImageView logo;
        TextView title;
        TextView content;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        AboutVO aboutVO = aboutVOs.get(pos);
        // Index 0, the version row, matches no branch, so tapping it does nothing; an index above
        // 5 is ignored the same way.
        if (aboutVO.getIndex() == 2) {
            // Sends a plain-text subject and the store link through a system chooser, so the user
            // picks the app to share with.
            Intent sendMailIntent = new Intent(Intent.ACTION_SEND);
            sendMailIntent.putExtra(Intent.EXTRA_SUBJECT, "French-Khmer Dictionary");
            sendMailIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + MainActivity.PACKAGE_NAME);
            sendMailIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendMailIntent, "Share via"));
        } else if (aboutVO.getIndex() == 1) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MainActivity.PACKAGE_NAME)));
        } else if (aboutVO.getIndex() == 4) {
            shareToGMail(getActivity(), "feedback@mail.example", "Fr-Kh Dict", "[Feedback]:");
        } else if (aboutVO.getIndex() == 3) {
            // Shows the number first and opens the dialer only when the user confirms; the
            // negative button just lets the dialog close.
            new AlertDialog.Builder(getActivity())
            .setTitle("Call now?")
            .setMessage("+10000000000")
            .setPositiveButton("Call", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    phoneDial(getActivity(), "+10000000000");
                }
            })
            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    
                }
            })
            .show();
        } else if (aboutVO.getIndex() == 5) {
            Intent intent = new Intent(getActivity(), HelpActivity.class);
            startActivity(intent);
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    public static void phoneDial(Context context, String number) {
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + number));
        context.startActivity(callIntent);
    }

    /**
     * Prefers a Gmail activity when one can handle the send intent; otherwise it starts the plain
     * implicit intent and lets the system choose a handler.
     */
    public static void shareToGMail(Context context, String email, String subject, String content) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_TEXT, content);

        final PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        ResolveInfo best = null;
        // Every match is checked and later matches overwrite earlier ones, so the last qualifying
        // activity wins.
        for (final ResolveInfo info : matches)
            if (info.activityInfo.packageName.endsWith(".gm")
                    || info.activityInfo.name.toLowerCase().contains("gmail"))
                best = info;
        // Setting the class name makes the intent explicit; without a match it stays implicit.
        if (best != null)
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        context.startActivity(emailIntent);
    }
}
