package beltaza.applock.photosafevault.util;

import com.mikepenz.materialdrawer.interfaces.ICrossfader;

/**
 * Lets the mini drawer open and close the full drawer through the crossfader.
 */
public class DrawerAdapter implements ICrossfader {

    private final com.mikepenz.crossfader.a_2 crossfader;

    public DrawerAdapter(com.mikepenz.crossfader.a_2 crossfader) {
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
