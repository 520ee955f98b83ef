package brasaria.android.ranklist;

public class Brasaria_RankListCode {
	/** true while a score submission is under way */
	public static boolean isScore = false;
}
