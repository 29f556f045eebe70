package me.didit.sdk.autodetection.tinydetect.pose

/** Pixel rectangle of the face crop: origin ([x0], [y0]) and size. */
class RegionBounds(val x0: Int, val y0: Int, val width: Int, val height: Int)
