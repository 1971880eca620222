/**
 * Counts a hit combo. start refuses kind 2. While the timer is still positive, start renews it to
 * 6000, adds a hit and returns false. Otherwise it opens a new combo at one hit and returns true,
 * arming the timer unless option is 1. addHit counts only while the timer is positive and keeps
 * maxCombo as the highest hitCount. flush sets bonus to multiplier times hitCount if bonus is
 * still zero, submits hitCount to score slot 0 and clears the timer, so the next start opens a new
 * combo.
 */
public final class ComboTracker {

	int hitCount;
	int comboCount;
	int timer;
	int missCount;
	int multiplier;
	int bonus;
	int mode;
	int maxCombo;
	ImageEntry effectHit = ImageLibrary.get(655369);
	ImageEntry effectMiss = ImageLibrary.get(458808);

	public final void flush() {
		if (this.bonus == 0) {
			this.bonus = this.multiplier * this.hitCount;
		}
		Scores.getInstance().submit(0, this.hitCount);
		this.hitCount = 0;
		this.timer = 0;
	}

	public final boolean start(int kind, int option, int mode) {
		if (kind == 2) {
			return false;
		} else if (this.timer > 0) {
			this.timer = 6000;
			this.addHit();
			return false;
		} else {
			this.missCount = 0;
			this.mode = mode;
			this.multiplier = 0;
			this.hitCount = this.comboCount = 1;
			effectMiss.setAnimation(0, -1, true);
			if (option != 1) {
				this.timer = 6000;
			}
			return true;
		}
	}

	public final void addHit() {
		if (this.timer > 0) {
			this.missCount = 0;
			++this.hitCount;
			++this.comboCount;
			this.maxCombo = Math.max(this.maxCombo, this.hitCount);
		}
	}
}
