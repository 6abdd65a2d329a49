/*
 * Maps one engine initialization step to true or an error, with mode choosing the step. Mode 0
 * returns true only when environment.c.b accepts the metadata and it is non-null; otherwise it
 * records the invalid-metadata skip event and throws y53 with code 1. Other modes need a file
 * holder: its file is made read-only on API 34 and above, a VM load event with an EngineLoadAction
 * of mode 2 is recorded, and a null holder throws y53 with code 3.
 */
package unnamed;

import android.os.Build;

import java.io.File;

public final class EngineInitFunction implements ResultFunction {
    public final ads_mobile_sdk.w53 environment;
    public final int mode;

    @Override
    public final Object apply(Object object) {
        switch (mode) {
            case 0:
                ads_mobile_sdk.rm2 metadata = (ads_mobile_sdk.rm2) object;
                // c.b runs before the null test, so it is called even with null metadata.
                if (this.environment.c.b(metadata) && metadata != null) {
                    return true;
                }

                this.environment.d.b(ads_mobile_sdk.yk0.EVENT_ID_DG_ENGINE_INIT_SKIP_INVALID_METADATA);
                throw new ads_mobile_sdk.y53(1);
            default:
                ads_mobile_sdk.fm2 fileHolder = (ads_mobile_sdk.fm2) object;
                if (fileHolder != null) {
                    File file = fileHolder.b;
                    if (Build.VERSION.SDK_INT >= 34) {
                        file.setReadOnly();
                    }

                    this.environment.d.a(ads_mobile_sdk.yk0.EVENT_ID_DG_ENGINE_INIT_VM_LOAD, new EngineLoadAction(2, this.environment, fileHolder));
                    return true;
                }

                throw new ads_mobile_sdk.y53(3);
        }
    }

    public EngineInitFunction(ads_mobile_sdk.w53 environment, int i) {
        this.mode = i;
        this.environment = environment;
    }
}
