package com.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void registerAndLogin() throws Exception {
        SdkHelper.start();
        String name = SdkHelper.newName();
        assertEquals(name, SdkHelper.login(name, "secret1").userName);
        assertTrue(SdkController.getInstance().isLoggedIn());
    }
}
