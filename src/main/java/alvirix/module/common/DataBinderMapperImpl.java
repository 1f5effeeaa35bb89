/*
 * Acts as a data-binding mapper that resolves nothing itself: both getDataBinder overloads return
 * null, getLayoutId gives 0 for any tag, convertBrIdToString gives null, and idMappings stays an
 * empty SparseIntArray. Any lookup therefore depends on collectDependencies, which builds a new
 * list on each call holding one base-adapters mapper from the data-binding library.
 */
package alvirix.module.common;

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
		ArrayList<DataBinderMapper> listOfDataBinders = new ArrayList<DataBinderMapper>(1);
		listOfDataBinders.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return listOfDataBinders;
	}
}
