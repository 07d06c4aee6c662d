package beltaza.applock.photosafevault.util;

import com.mikepenz.crossfader.Crossfader;
import com.mikepenz.materialdrawer.interfaces.ICrossfader;

/**
 * Lets the mini drawer open and close the full drawer through the crossfader.
 */
public class DrawerAdapter implements ICrossfader {

    private final Crossfader crossfader;

    public DrawerAdapter(Crossfader crossfader) {
        this.crossfader = crossfader;
    }

    @Override
    public void crossfade() {
        crossfader.crossFade();
    }

    @Override
    public boolean isCrossfaded() {
        return crossfader.isCrossFaded();
    }
}
