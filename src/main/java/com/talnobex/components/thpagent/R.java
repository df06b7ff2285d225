package com.talnobex.components.thpagent;

public final class R {
	private R() {
	}

	public static final class raw {
		private raw() {
		}

		public static final int lta = 2131689473;

		public static final int getat_server_cert = 2131689472;

		public static final int sdta = 2131689476;

		public static final int mwgetat = 2131689474;
	}

	public static final class string {
		// Prevent instantiation.
		private string() {
		}

		// Auto-generated fields.
		public static final int branch = 2131755140;
	}

	public static final class integer {
		// Prevent instantiation.
		private integer() {
		}

		// Auto-generated fields.
		public static final int revision = 2131361805;
	}
}
