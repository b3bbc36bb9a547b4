package cn.com.midelia.util;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class RandomUtil {
	private static final Random RANDOM = new Random();

	/**
	 * Adds up to count random numbers from start to end (inclusive) to list. A number is skipped
	 * when it contains any of excludes (for example 4 skips 100499), lacks any of includes, is in
	 * exists or is already in list. Gives up after end - start + 1 draws.
	 */
	public static void generateNumber(List<String> list, long start, long end, int count,
			List<Integer> excludes, List<Integer> includes, List<String> exists) {
		Set<String> used = new HashSet<String>(exists);
		used.addAll(list);
		long range = end - start + 1;
		for (long tries = 0; list.size() < count && tries < range; tries++) {
			String number = String.valueOf(start + (long) (RANDOM.nextDouble() * range));
			if (used.contains(number) || !fits(number, excludes, false) || !fits(number, includes, true)) {
				continue;
			}
			used.add(number);
			list.add(number);
		}
	}

	private static boolean fits(String number, List<Integer> digits, boolean contain) {
		for (Integer digit : digits) {
			if (number.contains(String.valueOf(digit)) != contain) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A code of length random decimal digits.
	 */
	public static String getRandmonVerifyCode(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(RANDOM.nextInt(10));
		}
		return sb.toString();
	}
}
