package me.didit.sdk.autodetection.tinydetect.pose

import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import me.didit.sdk.features.face.detection.FacePose

/**
 * Head pose from the landmark network's output: [landmarks] holds x, y, z per point, x and y as
 * fractions of the (rotated) face [region], z in the same scale as x. The points are placed in
 * photo pixels and fitted to the canonical face of [geometry] by a weighted similarity
 * (Procrustes) fit; the fitted rotation gives yaw, pitch and roll in degrees.
 */
fun poseFromLandmarks(
    landmarks: DoubleArray,
    region: FaceRegion,
    photoWidth: Int,
    photoHeight: Int,
    geometry: PoseGeometry,
): FacePose {
    val count = minOf(geometry.canon.size, geometry.weights.size, landmarks.size / 3)
    val cos = cos(region.rotation)
    val sin = sin(region.rotation)
    val regionWidth = region.width * photoWidth
    val regionHeight = region.height * photoHeight
    val observed = Array(count) { i ->
        val dx = (landmarks[i * 3] - 0.5) * regionWidth
        val dy = (landmarks[i * 3 + 1] - 0.5) * regionHeight
        doubleArrayOf(
            region.cx * photoWidth + dx * cos - dy * sin,
            region.cy * photoHeight + dx * sin + dy * cos,
            landmarks[i * 3 + 2] * regionWidth,
        )
    }
    val fit = procrustes(geometry.canon.subList(0, count), observed.toList(), geometry.weights)
    val r = fit.rotation
    val pitch = atan2(r[2][1], r[2][2])
    val yaw = asin((-r[2][0]).coerceIn(-1.0, 1.0))
    val roll = atan2(r[1][0], r[0][0])
    return FacePose(Math.toDegrees(yaw), Math.toDegrees(pitch), Math.toDegrees(roll))
}

/**
 * Weighted similarity fit of [target] onto [source] (Horn's quaternion method): the rotation that
 * maps the centred source points onto the centred target points, and the scale.
 */
internal fun procrustes(source: List<DoubleArray>, target: List<DoubleArray>, weights: DoubleArray): Procrustes {
    var total = 0.0
    val sc = DoubleArray(3)
    val tc = DoubleArray(3)
    for (i in source.indices) {
        val w = weights[i]
        total += w
        for (k in 0 until 3) {
            sc[k] += w * source[i][k]
            tc[k] += w * target[i][k]
        }
    }
    if (total <= 0.0) return Procrustes(identity(), 1.0)
    for (k in 0 until 3) {
        sc[k] /= total
        tc[k] /= total
    }
    // Cross-covariance m[a][b] = sum w * s_a * t_b of the centred points.
    val m = Array(3) { DoubleArray(3) }
    var sourceSpread = 0.0
    var targetSpread = 0.0
    for (i in source.indices) {
        val w = weights[i]
        for (a in 0 until 3) {
            val s = source[i][a] - sc[a]
            sourceSpread += w * s * s
            val t = target[i][a] - tc[a]
            targetSpread += w * t * t
            for (b in 0 until 3) m[a][b] += w * s * (target[i][b] - tc[b])
        }
    }
    val n = arrayOf(
        doubleArrayOf(m[0][0] + m[1][1] + m[2][2], m[1][2] - m[2][1], m[2][0] - m[0][2], m[0][1] - m[1][0]),
        doubleArrayOf(m[1][2] - m[2][1], m[0][0] - m[1][1] - m[2][2], m[0][1] + m[1][0], m[2][0] + m[0][2]),
        doubleArrayOf(m[2][0] - m[0][2], m[0][1] + m[1][0], -m[0][0] + m[1][1] - m[2][2], m[1][2] + m[2][1]),
        doubleArrayOf(m[0][1] - m[1][0], m[2][0] + m[0][2], m[1][2] + m[2][1], -m[0][0] - m[1][1] + m[2][2]),
    )
    val q = largestEigenvector(n)
    val (qw, qx, qy, qz) = q
    val rotation = arrayOf(
        doubleArrayOf(1 - 2 * (qy * qy + qz * qz), 2 * (qx * qy - qw * qz), 2 * (qx * qz + qw * qy)),
        doubleArrayOf(2 * (qx * qy + qw * qz), 1 - 2 * (qx * qx + qz * qz), 2 * (qy * qz - qw * qx)),
        doubleArrayOf(2 * (qx * qz - qw * qy), 2 * (qy * qz + qw * qx), 1 - 2 * (qx * qx + qy * qy)),
    )
    val scale = if (sourceSpread > 0.0) sqrt(targetSpread / sourceSpread) else 1.0
    return Procrustes(rotation, scale)
}

private fun identity() = arrayOf(doubleArrayOf(1.0, 0.0, 0.0), doubleArrayOf(0.0, 1.0, 0.0), doubleArrayOf(0.0, 0.0, 1.0))

/** Eigenvector of the largest eigenvalue of a symmetric 4x4 matrix (cyclic Jacobi rotations). */
private fun largestEigenvector(matrix: Array<DoubleArray>): DoubleArray {
    val a = Array(4) { matrix[it].copyOf() }
    val v = Array(4) { i -> DoubleArray(4) { j -> if (i == j) 1.0 else 0.0 } }
    repeat(50) {
        var off = 0.0
        for (p in 0 until 4) for (r in p + 1 until 4) off += a[p][r] * a[p][r]
        if (off < 1e-18) return@repeat
        for (p in 0 until 3) {
            for (r in p + 1 until 4) {
                if (abs(a[p][r]) < 1e-30) continue
                val theta = (a[r][r] - a[p][p]) / (2 * a[p][r])
                val t = (if (theta >= 0) 1.0 else -1.0) / (abs(theta) + sqrt(theta * theta + 1))
                val c = 1 / sqrt(t * t + 1)
                val s = t * c
                for (k in 0 until 4) {
                    val akp = a[k][p]
                    val akr = a[k][r]
                    a[k][p] = c * akp - s * akr
                    a[k][r] = s * akp + c * akr
                }
                for (k in 0 until 4) {
                    val apk = a[p][k]
                    val ark = a[r][k]
                    a[p][k] = c * apk - s * ark
                    a[r][k] = s * apk + c * ark
                }
                for (k in 0 until 4) {
                    val vkp = v[k][p]
                    val vkr = v[k][r]
                    v[k][p] = c * vkp - s * vkr
                    v[k][r] = s * vkp + c * vkr
                }
            }
        }
    }
    var best = 0
    for (i in 1 until 4) if (a[i][i] > a[best][best]) best = i
    return DoubleArray(4) { v[it][best] }
}
