package me.didit.sdk.features.face.capture

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import me.didit.sdk.features.face.detection.FaceGateResult
import me.didit.sdk.features.face.detection.GateAction

/**
 * Gate-driven capture progress:
 * progress on ADVANCE, PAUSE on a grace dropout (value held, not reset), clear on RESET.
 * The phase becomes TAKEN once [FaceGateResult.readyToCapture] is true.
 */
internal class CaptureProgress {
    internal enum class Phase { IDLE, HOLDING, PAUSED, TAKEN }

    data class State(val phase: Phase = Phase.IDLE, val value: Double = 0.0)

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    fun clear() { _state.value = State() }

    /** Drive directly from the quality gate on each evaluation tick. */
    fun update(result: FaceGateResult) {
        when (result.state.counterAction) {
            // Value comes straight from the gate's progress rather than being summed here.
            GateAction.ADVANCE ->
                _state.value = State(
                    phase = if (result.readyToCapture) Phase.TAKEN else Phase.HOLDING,
                    value = result.progress,
                )
            GateAction.GRACE ->
                if (_state.value.phase == Phase.HOLDING) _state.value = _state.value.copy(phase = Phase.PAUSED)
            // Returns to IDLE with value 0.0.
            GateAction.RESET -> clear()
        }
    }
}
