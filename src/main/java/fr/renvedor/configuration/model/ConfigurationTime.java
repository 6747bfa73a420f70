/*
 * Lists the per-move time limits. Each constant has a number of seconds (-1 for no limit), a
 * second integer index and French display text returned by toString. Configuration saves a
 * constant by its ordinal, so the order of the constants must stay fixed.
 */
package fr.renvedor.configuration.model;

public enum ConfigurationTime {

	TIME_NO_LIMIT(-1, 1) {
		public String toString() {
			return "Pas de limite de temps";
		}
	},
	TIME_PER_ROUND_20S(20, -4) {
		public String toString() {
			return "Par coup: 20s";
		}
	},
	TIME_PER_ROUND_30S(30, -3) {
		public String toString() {
			return "Par coup: 30s";
		}
	},
	TIME_PER_ROUND_40S(40, -2) {
		public String toString() {
			return "Par coup: 40s";
		}
	},
	TIME_PER_ROUND_50S(50, -1) {
		public String toString() {
			return "Par coup: 50s";
		}
	},
	TIME_PER_ROUND_1MN(60, 0) {
		public String toString() {
			return "Par coup: 1mn";
		}
	};

	private int secondsPerMove;
	private int timeLODIndex;


	ConfigurationTime(int secondsPerMove, int timeLODIndex) {
		this.secondsPerMove = secondsPerMove;
		this.timeLODIndex = timeLODIndex;
	}

	/**
	 * This overload takes a constant and returns its seconds, for example TIME_PER_ROUND_30S gives
	 * 30. It sits beside the generated valueOf(String).
	 */
	public static int valueOf(ConfigurationTime time) {
		return time.secondsPerMove;
	}

	public static int getTimeLODIndex(ConfigurationTime time) {
		return time.timeLODIndex;
	}
}
