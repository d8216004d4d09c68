/*
 * Runnable that calls performLogin on its AutoLoginView when run.
 */
package com.ld.sdk.account.ui.stackview;

/**
 * Runs the delayed auto login.
 */
class AutoLoginTask implements Runnable {
    final AutoLoginView owner;

    AutoLoginTask(AutoLoginView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.performLogin();
    }
}
