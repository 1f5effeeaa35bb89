/*
 * Acts as the rate-me data-binding mapper but resolves no layout itself: both getDataBinder
 * overloads return null, getLayoutId returns 0 and convertBrIdToString returns null.
 * collectDependencies builds a fresh two-slot list on each call, so the listed mappers are the
 * ones that can answer a lookup.
 */
package alvirix.module.rate.me;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

	public static final SparseIntArray idMappings = new SparseIntArray(0);

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
		return null;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
		return null;
	}

	@Override
	public int getLayoutId(String tag) {
		return 0;
	}

	@Override
	public String convertBrIdToString(int localId) {
		return null;
	}

	@Override
	public List<DataBinderMapper> collectDependencies() {
		ArrayList<DataBinderMapper> listOfDataBinders = new ArrayList<DataBinderMapper>(2);
		// The common module's mapper comes first; its own dependency list also holds a
		// base-adapters mapper, so that mapper is reachable twice.
		listOfDataBinders.add(new alvirix.module.common.DataBinderMapperImpl());
		listOfDataBinders.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return listOfDataBinders;
	}
}
