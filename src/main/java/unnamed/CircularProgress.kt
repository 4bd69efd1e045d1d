/*
 * Two Compose dials turn touch angles into a value and draw a ring with a thumb. PanGauge follows
 * a drag anywhere in its canvas as a clockwise angle from the top and reports it as a fraction of
 * 360, while CircularSlider accepts presses only on its ring, maps the angle onto a 300 degree arc
 * with a gap at the bottom and reports -1..1. In both, onGloballyPositioned fills in the center
 * and radius states that the pointer handler and the draw block read, so until the first layout
 * the center is zero. The top-level helpers supply the atan2 and distance math.
 */
package unnamed

import android.view.MotionEvent
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obsano.loopsbycdub.ui.theme.LoopsTheme
import com.obsano.loopsbycdub.ui.theme.customPalette
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Draws a 270 degree track and a thumb placed by progressI, an angle in degrees clockwise from the
 * top; each move event recomputes that angle and reports it divided by 360.
 */
@Composable
fun PanGauge(
    modifier: Modifier = Modifier,
    inset: Float = 20f,
    strokeWidth: Float = 12f,
    strokeCap: StrokeCap = StrokeCap.Round,
    progress: Double = 0.5,
    onProgressChanged: (Double) -> Unit
) {
    // Written by onGloballyPositioned and read by the touch handler and the draw block; before the
    // first layout the thumb is drawn around the canvas corner.
    val width = remember { mutableStateOf(0) }
    val height = remember { mutableStateOf(0) }
    val radius = remember { mutableStateOf(0f) }
    val center = remember { mutableStateOf(Offset.Zero) }
    val lTextMeasurer = rememberTextMeasurer()
    val rTextMeasurer = rememberTextMeasurer()
    
    val thumbColor = customPalette.current.sliderThumb
    val trackColor = customPalette.current.sliderTrack
    val outlineColor = customPalette.current.sliderBackground
    // progress is read only when these states are first created, so a later progress argument does
    // not move the thumb; 0.5 gives 180, straight below the center.
    val progressI = remember { mutableStateOf(360 * progress) }
    val progressIPrev = remember { mutableStateOf(360 * progress) }
    val lTextResult = lTextMeasurer.measure("L", TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold ))
    val rTextResult = rTextMeasurer.measure("R", TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold ))

    Canvas(
        modifier = modifier
            .size(80.dp)
            .onGloballyPositioned { coordinates ->
                width.value = coordinates.size.width
                height.value = coordinates.size.height
                center.value = Offset(x = width.value / 2f, y = height.value / 2f)
                // Keeps the stroke and the inset inside the smaller side. Example: a 200 px square
                // with inset 20 and stroke 12 gives 100 - 20 - 6 = 74.
                radius.value = (minOf(width.value, height.value) / 2f) - inset - (strokeWidth / 2f)
            }
            .pointerInteropFilter{
                when (it.action) {
                    // Down is consumed without moving the thumb, and moves are accepted anywhere
                    // in the canvas, not only on the track.
                    MotionEvent.ACTION_DOWN -> { true }
                    MotionEvent.ACTION_MOVE -> {
                        // The upper-left quadrant maps to 270..360; other touches use 90 minus the
                        // angle from the rightward horizontal, so top is 0, right 90 and bottom
                        // 180. Example: 10 px left and 10 px below center gives 90 - (-135) = 225.
                        progressI.value = if ((center.value.x > it.x) && center.value.y > it.y) {
                            270 + deltaAngle(center.value.x - it.x, center.value.y - it.y)
                        } else {
                            90 - deltaAngle((it.x - center.value.x), center.value.y - it.y)
                        }

                        // A jump over 180 degrees means the touch crossed the top seam, so the
                        // value is pinned at the end it came from rather than wrapping. The
                        // previous value starts at the initial progress.
                        if (abs(progressIPrev.value - progressI.value) > 180) {
                            // Example: previous 350, new 10 differ by 340, so the value is pinned
                            // at 360 and 1.0 is reported.
                            progressI.value = if (progressI.value < 180) 360.0 else 0.0
                        }

                        onProgressChanged(progressI.value / 360.0)

                        // Saved after pinning, so while at 360 every angle up to 180 keeps being
                        // pinned, and the thumb leaves the end only once the angle passes 180.
                        progressIPrev.value = progressI.value
                        true
                    }
                    MotionEvent.ACTION_UP -> { true }
                    else -> false
                }
            },
    ) {
        // The labels sit at fixed pixel offsets that do not follow the canvas size or the radius.
        drawText(
            lTextResult, color = trackColor, topLeft = Offset(76f, 170f))
        drawText(
            rTextResult, color = trackColor, topLeft = Offset(120f, 170f))
        // Track
        drawArc(
            color = trackColor,
            startAngle = 135f,
            sweepAngle = 270f,
            topLeft = center.value - Offset(radius.value, radius.value),
            size = Size(radius.value * 2, radius.value * 2),
            useCenter = false,
            style = Stroke(width = strokeWidth, cap = strokeCap),
        )

        // Progress Thumb
        val iInRad = (progressI.value - 90) * Math.PI / 180
        // Subtracting 90 converts to canvas angles, where 0 points right and angles grow
        // clockwise, so progressI 0 is the top. The track spans canvas 135 to 405, which is
        // progressI 225 through 0 to 135.
        val thumbPos = center.value + Offset(radius.value * cos(iInRad).toFloat(), radius.value * sin(iInRad).toFloat())
        // The larger circle in outlineColor forms a ring behind the thumb.
        drawCircle(color = outlineColor, radius = strokeWidth * 2, center = thumbPos)
        drawCircle(color = thumbColor, radius = strokeWidth, center = thumbPos)
    }
}

/**
 * Starts at 0.4, which is 144 degrees, and prints each reported fraction.
 */
@Preview(showBackground = true, backgroundColor = 0xFFF1F0EB)
@Composable
internal fun PreviewPanGauge() {
    LoopsTheme {
        PanGauge(
            modifier = Modifier,
            inset = 20f,
            strokeWidth = 12f,
            strokeCap = StrokeCap.Round,
            progress = 0.4,
            onProgressChanged = { newProgress ->
                println("NewP: $newProgress")
            }
        )
    }
}

/**
 * angle holds the raw touch angle; one effect maps it to adjustedAngle in 0..300 and another
 * reports (adjusted - 150) / 150, so 0 gives -1, 150 gives 0 and 300 gives 1.
 */
@Composable
fun CircularSlider(
    modifier: Modifier = Modifier, 
    inset: Float = 24f,
    strokeWidth: Float = 12f,
    strokeCap: StrokeCap = StrokeCap.Round,
    touchWidth: Float = 50f,
    thumbColor: Color = customPalette.current.sliderBackground,
    trackColor: Color = customPalette.current.sliderBackground,
    showBounds: Boolean = false,
    pan: Float = 0f,
    onChange: ((Float) -> Unit)? = null
) {
    val thumbOuterColor = customPalette.current.sliderTrack
    val textMeasurer = rememberTextMeasurer()
    val rrTextMeasurer = rememberTextMeasurer()
    val textResult = textMeasurer.measure("L", TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold ))
    val rrTextResult = rrTextMeasurer.measure("R", TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold ))

    val width = remember { mutableStateOf(0) }
    val height = remember { mutableStateOf(0) }
    val angle = remember { mutableStateOf(90f) }
    // Holds the last mapped value, which decides the end that an angle in the bottom gap snaps to.
    val anglePrev = remember { mutableStateOf(150f + pan * 150f) }
    val dragging = remember { mutableStateOf(false) }
    val radius = remember { mutableStateOf(0f) }
    val center = remember { mutableStateOf(Offset.Zero) }
    val adjustedAngle = remember { mutableStateOf(0f) }

    // The key never changes, so this runs once on entering composition: pan 0 gives 90 (top), pan
    // 1 gives 240, pan -1 gives -60. Later pan values do not move the thumb.
    LaunchedEffect(null) {
        angle.value = 90 + (pan * 150)
    }

    // Map the touch angle onto the 0..300 degree slider range
    LaunchedEffect(angle.value) {
        // The +60 shift puts the arc's lower-left end (-60) at 0, and wrapping puts the
        // lower-right end (-120, read as 240) at 300. Example: top 90 maps to 150, right 180 to
        // 240.
        val a = angle.value + 60
        var adjusted = (if (a <= 0) a + 360f else a).coerceIn(0f, 300f)

        // Gap angles clamp to 300; if the previous value was below 150 the result becomes 0
        // instead. Example: -70 gives a = -10, wrapped to 350, clamped to 300, and with previous
        // 20 it becomes 0.
        if (anglePrev.value < 150f && adjusted == 300f) {
            adjusted = 0f
        }

        anglePrev.value = adjusted
        adjustedAngle.value = adjusted
    }

    LaunchedEffect(adjustedAngle.value) {
        // Reruns only when adjustedAngle changes, so a repeated value is not reported again.
        onChange?.invoke((adjustedAngle.value - 150f) / 150f)
    }


    Canvas(modifier = modifier
        .onGloballyPositioned { coordinates ->
            width.value = coordinates.size.width
            height.value = coordinates.size.height

            center.value = Offset(x = width.value / 2f, y = height.value / 2f)

            radius.value =  minOf(width.value, height.value) / 2f - inset - (strokeWidth / 2f)
        }
        .pointerInteropFilter {
            val touchPosition = Offset(it.x, it.y)
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    val distance = distance(touchPosition, center.value)
                    val touchAngle = angle(center.value, touchPosition)

                    // Accepts a press within touchWidth/2 of the radius and outside the bottom
                    // band -120..-60, which matches the arc's 60 degree gap. Example: radius 74
                    // and touchWidth 50 accept distances 49..99.
                    if ((distance >= (radius.value - (touchWidth/2)) && distance <= (radius.value + (touchWidth/2))) &&
                        ((-120f <= touchAngle && touchAngle <= -60f).not())){
                        dragging.value = true
                        angle.value = touchAngle
                    } else {
                        dragging.value = false
                    }
                    // Down is consumed even when rejected; the moves that follow then change
                    // nothing while dragging is false.
                    true
                }
                MotionEvent.ACTION_UP -> {
                    dragging.value = false; true
                }
                MotionEvent.ACTION_MOVE -> if (dragging.value) {
                    angle.value = angle(center.value, touchPosition); true
                } else { true }
                else -> false
            }
        }
        .focusable()
        .semantics {
            // Reads the pan parameter, not the dragged value; pan 0.5 reads "Pan 50".
            contentDescription = "Pan ${(pan * 100).toInt()}"
            onClick {
                // Each click steps 15 degrees clockwise. Example: 225 becomes 240, which maps to
                // 300, and the next click wraps to -45, which maps to 15.
                angle.value =  if (angle.value <= 225f) {
                    angle.value + 15f
                } else {
                    -45f
                }
                true
            }
        }
    ) {
        // L starts left of the horizontal center by R's measured width and R starts at the center,
        // both resting on the bottom edge below the arc's gap.
        drawText(
            textResult, color = trackColor, topLeft = Offset(((width.value / 2) - rrTextResult.size.width).toFloat(), height.value - rrTextResult.size.height.toFloat()))
        drawText(
            rrTextResult, color = trackColor, topLeft = Offset((width.value / 2).toFloat(), height.value - rrTextResult.size.height.toFloat()))
            
        // Background
        drawArc(
            color = trackColor,
            startAngle = -240f,
            sweepAngle = 300f,
            topLeft = center.value - Offset(radius.value, radius.value),
            size = Size(radius.value * 2, radius.value * 2),
            useCenter = false,
            style = Stroke(width = strokeWidth, cap = strokeCap),
        )

        // Needle 1
        val metricAngle = adjustedAngle.value + 120
        // Adding 120 turns the 0..300 value into canvas degrees: 0 gives 120, the start of the
        // background arc, 150 gives 270 at the top, and 300 gives 420, its end.
        val needleAngle = metricAngle * Math.PI / 180
        val metricLineCoords = center.value + Offset(radius.value * cos(needleAngle).toFloat(), radius.value * sin(needleAngle).toFloat())
        drawCircle(color = thumbOuterColor, radius = strokeWidth * 2, center = metricLineCoords)
        drawCircle(color = thumbColor, radius = strokeWidth, center = metricLineCoords)

        // Debug outlines show the view bounds, the inset square, and circles at the stroke's outer
        // and inner edges.
        if (showBounds) {
            drawRect(
                color = Color.Green,
                topLeft = Offset.Zero,
                style = Stroke(width = 4f),
                size = Size(width = width.value.toFloat(), height = height.value.toFloat()),
            )
            drawRect(
                color = Color.Red,
                topLeft = Offset(inset, inset),
                style = Stroke(width = 4f),
                size = Size(width = width.value.toFloat() - (inset * 2), height = height.value.toFloat() - (inset * 2)),
            )
            drawRect(
                color = Color.Blue,
                topLeft = Offset(inset, inset),
                style = Stroke(width = 4f),
                size = Size(width = width.value.toFloat() - (inset * 2), height = height.value.toFloat() - (inset * 2)),
            )
            drawCircle(
                color = Color.Red,
                style = Stroke(width = 2f),
                radius = radius.value + (strokeWidth / 2),
                center = center.value,
            )
            drawCircle(
                color = Color.Red,    
                style = Stroke(width = 2f),
                radius = radius.value - (strokeWidth / 2),
                center = center.value,
            )
        }
    }
}

/**
 * Degrees in -180..180; PanGauge passes y as positive upward.
 */
fun deltaAngle(x: Float, y: Float): Double = Math.toDegrees(atan2(y.toDouble(), x.toDouble()))
/**
 * Direction from the touch to the center: 0 when the touch is left of center, 90 above (screen y
 * grows downward), ±180 right and -90 below.
 */
fun angle(center: Offset, offset: Offset) : Float = Math.toDegrees(atan2(center.y - offset.y, center.x - offset.x).toDouble()).toFloat()
fun distance(one: Offset, two: Offset) : Float = sqrt((one.x - two.x).square() + (one.y - two.y).square())
fun Float.square() = this * this
