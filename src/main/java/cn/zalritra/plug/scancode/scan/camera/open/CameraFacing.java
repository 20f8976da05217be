/*
 * Names the two camera directions, back and front.
 */
package cn.zalritra.plug.scancode.scan.camera.open;

public enum CameraFacing {
    BACK,
    FRONT
}
