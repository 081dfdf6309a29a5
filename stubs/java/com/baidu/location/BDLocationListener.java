// Stand-in for the Baidu location SDK (not served by any registry): reports Android's last known location.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
