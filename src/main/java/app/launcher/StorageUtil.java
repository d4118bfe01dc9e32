/*
 * Reports whether more than one storage volume is mounted, such as internal storage plus a USB
 * drive. It calls StorageManager's getVolumePaths and getVolumeState by reflection and counts the
 * volumes whose state is MEDIA_MOUNTED.
 */
package app.launcher;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.lang.reflect.Method;

public class StorageUtil {

    public static boolean hasMultipleVolumes(Context context) {
        StorageManager sm = (StorageManager)context.getSystemService(Context.STORAGE_SERVICE);
        int count = 0;
        try {
            Method getVolumePathsMethod = sm.getClass().getMethod("getVolumePaths");
            String[] volumePaths = (String[])getVolumePathsMethod.invoke(sm);
            for (int i = 0; i < volumePaths.length; i++){
                Method getVolumeStateMethod = sm.getClass().getMethod("getVolumeState", String.class);
                String state = (String)getVolumeStateMethod.invoke(sm, volumePaths[i]);
                if (state.equals(Environment.MEDIA_MOUNTED)){
                    count++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A reflection failure keeps the count reached so far, so an error before the second
        // mounted volume gives false.
        return count > 1;
    }
}
