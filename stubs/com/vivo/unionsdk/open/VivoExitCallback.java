// Stand-in for vivo's union SDK, which can't be had here: what the exit dialog answers.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
