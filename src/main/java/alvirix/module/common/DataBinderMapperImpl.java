package alvirix.module.common;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

	/**
	 * Empty with zero capacity; this mapper registers no ids of its own.
	 */
	public static final SparseIntArray idMappings = new SparseIntArray(0);

	@Override
	public List<DataBinderMapper> collectDependencies() {
		// Capacity one matches the single dependency added below.
		ArrayList<DataBinderMapper> listOfDataBinders = new ArrayList<DataBinderMapper>(1);
		listOfDataBinders.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		return listOfDataBinders;
	}
}
