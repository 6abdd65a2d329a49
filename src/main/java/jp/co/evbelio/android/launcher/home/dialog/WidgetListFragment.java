package jp.co.evbelio.android.launcher.home.dialog;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.home.widget.WidgetEditor;

/**
 * The widget list of the old home's menu: the installed app widgets by label. A tap binds the
 * widget id the list was opened with to the chosen provider and adds the widget to the home; when
 * the launcher may not bind widgets, it asks the user with the system's bind request, whose answer
 * comes back as a picked widget (request code 4).
 */
public class WidgetListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        final List<AppWidgetProviderInfo> providers =
                AppWidgetManager.getInstance(context).getInstalledProviders();
        final List<String> labels = new ArrayList<String>();
        for (AppWidgetProviderInfo info : providers) {
            labels.add(info.loadLabel(context.getPackageManager()));
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final int appWidgetId = requireArguments().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                final AppWidgetProviderInfo info = providers.get(position);
                if (AppWidgetManager.getInstance(context).bindAppWidgetIdIfAllowed(appWidgetId, info.provider)) {
                    WidgetEditor.joinWidget(requireActivity(),
                            new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
                } else {
                    requireActivity().startActivityForResult(new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider), 4);
                }
                ((DialogFragment) getParentFragment()).dismiss();
            }
        });
        return list;
    }
}
