/*
 * Registers four calendar layouts for data binding and lists the mappers of the modules and
 * libraries this package depends on. The static table maps each layout resource to an index from 1
 * to 4. collectDependencies hands back seven mapper instances, including the air-quality one, so
 * bindings from those packages can also be reached.
 */
package com.weather.radar_maps.accurate.chanel;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Layout resource id -> internal binding index
    public static final SparseIntArray layoutIds = new SparseIntArray(4);

    static {
        // Indices start at 1 because SparseIntArray.get returns 0 for a missing key, so a result
        // of 0 can only mean the layout is not in this table.
        layoutIds.put(com.weather.radar_maps.accurate.chanel.R.layout.daily_info_calendar_item, 1);
        layoutIds.put(com.weather.radar_maps.accurate.chanel.R.layout.daily_info_calendar_week_item, 2);
        layoutIds.put(com.weather.radar_maps.accurate.chanel.R.layout.moon_phase_calendar_item, 3);
        layoutIds.put(com.weather.radar_maps.accurate.chanel.R.layout.moon_phase_calendar_week_item, 4);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 7 matches the seven adds below. A new list and new mapper objects are
        // built on every call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
        result.add(new alvirix.module.common.DataBinderMapperImpl());
        result.add(new alvirix.module.gpdr.DataBinderMapperImpl());
        result.add(new alvirix.module.rate.me.DataBinderMapperImpl());
        result.add(new com.weather.radar_maps.accurate.chanel.air.quality.DataBinderMapperImpl());
        result.add(new com.weather.radar_maps.accurate.chanel.shared.DataBinderMapperImpl());
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new  com.chad.library.DataBinderMapperImpl());
        return result;
    }
}
