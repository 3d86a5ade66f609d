package ru.welsavia.channelone.tv1player.cast;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;

/**
 * A cast device found on the network: its id, its name as its owner gave it, and its address.
 */
public class ChromeCastDevice {

    /**
     * Package-private so ChromeCastService can select this route.
     */
    final MediaRouter.RouteInfo route;
    private final String name;
    private final String title;
    private final String address;

    ChromeCastDevice(MediaRouter.RouteInfo route) {
        this.route = route;
        // Without cast device data in the route's extras, the route's own id and name stand in,
        // and the address is empty rather than null.
        CastDevice device = CastDevice.getFromBundle(route.getExtras());
        this.name = device != null ? device.getDeviceId() : route.getId();
        this.title = device != null ? device.getFriendlyName() : route.getName();
        this.address = device != null && device.getInetAddress() != null ? device.getInetAddress().getHostAddress() : "";
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }
}
