/*
 * Reads one typed value from camera characteristics by its key.
 */
package app.bridge;

import android.hardware.camera2.CameraCharacteristics;

public interface CharacteristicsReader {
    <T> T getCharacteristic(CameraCharacteristics.Key<T> key);
}
