package com.ld.sdk;

/**
 * Closes the panel for real once it has slid out.
 */
class DismissCallback implements AnimationEndCallback {
    final UserCenterPopupWindow owner;

    DismissCallback(UserCenterPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd() {
        // Runs only once the slide-out has ended, so the panel stays shown while moving.
        owner.superDismiss();
    }
}
