/*
 * Backs a list of launchable apps from ResolveInfo entries, drawing each row with its icon, label
 * and a radio button. The shared LaunchAppTaskFragment holds the selection. getView checks the row
 * whose package equals fragment.packageName and stores that button in
 * fragment.selectedRadioButton. Each row's click listener updates both of those fields.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrovel.cellularline.nfcgenius.R;
import com.belrovel.cellularline.nfcgenius.tasks.LaunchAppTaskFragment;

import java.util.List;

public class AppChooserAdapter extends BaseAdapter {
	final LaunchAppTaskFragment fragment;
	List<ResolveInfo> resolveInfos;
	Activity activity;
	
	/**
	 * The raw List is stored unchecked as List<ResolveInfo>; getCount and getItem read it
	 * directly, so it must not be null.
	 */
	public AppChooserAdapter(LaunchAppTaskFragment fragment, List resolveInfos, Activity activity) {
		this.fragment = fragment;
		this.resolveInfos = resolveInfos;
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return resolveInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return resolveInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

  @Override
  public View getView(final int position, View v, ViewGroup parent) {
	  
      // Rows are recycled, so every field bound below, including the checked state, is set again
      // for the new position.
      if (v == null) {
          v = LayoutInflater.from(activity).inflate(R.layout.item_app_combobox, null);
      }
      
      final ResolveInfo resolveInfo = resolveInfos.get(position);
      
      final ImageView logo = (ImageView) v.findViewById(R.id.app_logo);
      final TextView name =  (TextView) v.findViewById(R.id.app_name);
      final RadioButton button = (RadioButton) v.findViewById(R.id.app_selected);
      
      // A null fragment.packageName leaves all rows unchecked.
      if (fragment.packageName != null && fragment.packageName.equals(resolveInfo.activityInfo.packageName)) {
    	  button.setChecked(true);
    	  fragment.selectedRadioButton = button;
      } else {
    	  button.setChecked(false);
      }
      
      final PackageManager pm = activity.getPackageManager();
      logo.setImageDrawable(resolveInfo.loadIcon(pm));
      name.setText(resolveInfo.loadLabel(pm));
     
      // A new listener is attached on each bind so it refers to this position's button and
      // ResolveInfo.
      v.setOnClickListener(new AppChooserClickListener(this, button, resolveInfo));
      
      return v;
  }
}
