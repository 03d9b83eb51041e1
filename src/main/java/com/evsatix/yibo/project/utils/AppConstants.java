package com.evsatix.yibo.project.utils;

import com.evsatix.yibo.project.model.data.MaterialData;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared between the live screen and its material library.
 */
public class AppConstants {

    /**
     * Every material of the library, loaded from the database by the live screen.
     */
    public static List<MaterialData> mMaterialDataList = new ArrayList<>();
}
