/*
 * Names the two directions a camera can face: front or back.
 */
package cameraconfig;

/**
 * Which way a camera faces.
 */
public enum CameraFacing {
    FRONT, BACK
}
