/*
 * Provides the air-quality module's data-binding mapper, which has no bound layouts of its own.
 * Every lookup here returns null or 0, and only collectDependencies returns something, linking
 * three further mappers. The main package's mapper lists this one among its dependencies.
 */
package com.weather.radar_maps.accurate.chanel.air.quality;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Capacity 0 and no entries: no layout of this module is registered for data binding.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Returns null for every layout ID, so a binding for any layout must come from another
        // mapper.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The multi-view form also returns null for every input.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Returns 0 for every tag, which is the same value SparseIntArray uses for "not found".
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every BR ID, since this mapper defines no bindable IDs.
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 3 matches the three mappers added below. Each call builds new instances.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new alvirix.module.common.DataBinderMapperImpl());
        result.add(new com.weather.radar_maps.accurate.chanel.shared.DataBinderMapperImpl());
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
