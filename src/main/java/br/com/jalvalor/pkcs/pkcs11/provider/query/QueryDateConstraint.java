/*
 * Base for constraints that compare a date attribute of a key template against a fixed date held
 * as an eight-character YYYYMMDD string. Subclasses supply how the attribute is read, the
 * constraint name and how a date becomes a filled attribute. check formats the attribute date the
 * same way and compares the strings according to the option: FROM, IS or UNTIL.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;

/**
 * Abstract query date constraint class, that is a helping class for
 * date constraints such as QueryEndConstraint.
 */
public abstract class QueryDateConstraint extends QueryConstraint {
	/**
	 * Option values double as indexes into optionName, so their order must match that array.
	 */
	public static final int FROM = 0;

	public static final int IS = 1;

	public static final int UNTIL = 2;

	private static final String[] optionName = { StringTable.get(100188), StringTable.get(81772), StringTable.get(100193) };

	protected String strValue;

	private int option;

	/**
	 * Only the length is checked, so non-digit text is accepted here but makes getFilledAttributes
	 * throw NumberFormatException.
	 */
	public QueryDateConstraint(String s, int option) {
		if (s.length() != 8) {
			throw new IllegalArgumentException(StringTable.get(100160) + s + StringTable.get(100186));
		} else {
			this.strValue = s;
			this.option = option;
		}
	}

	public QueryDateConstraint(Date date, int option) {
		this.strValue = format(date);
		this.option = option;
	}

	protected abstract Date getDateAttribute(TemplateAttributeMap map);

	/**
	 * Get the name of the constraint, used in its expression.
	 */
	protected abstract String getConstraintName();

	/**
	 * Left-pads with zeros up to width and cuts longer text to its first width characters; e.g.
	 * (7, 2) gives "07" and (12345, 4) gives "1234".
	 */
	private static String format(int i, int width) {
		StringBuffer buff = new StringBuffer(width);
		buff.append(i + "");
		while (buff.length() < width)
			buff.insert(0, '0');
		if (buff.length() > width)
			buff.setLength(width);

		return buff.toString();
	}

	/**
	 * Return the date with its digits in the form YYYYMMDD
	 */
	private static String format(Date date) {
		Calendar c = new GregorianCalendar();
		c.setTime(date);
		StringBuffer buff = new StringBuffer(StringTable.get(100158));
		buff.append(format(c.get(Calendar.YEAR), 4));
		buff.append(format(c.get(Calendar.MONTH) + 1, 2));
		buff.append(format(c.get(Calendar.DATE), 2));
		return buff.toString();
	}

	/**
	 * A missing date yields ANSWER_NONE; an option outside the three constants leaves ok false and
	 * so denies.
	 */
	public QueryAnswer check(TemplateAttributeMap m) {
		QueryAnswer answer = null;

		Date d = getDateAttribute(m);
		if (d == null) {
			answer = QueryAnswer.ANSWER_NONE;
		} else {
			String strD = format(d);

			boolean ok = false;

			switch (option) {
			case FROM:
				ok = checkFrom(strD);
				break;
			case IS:
				ok = checkIs(strD);
				break;
			case UNTIL:
				ok = checkUntil(strD);
				break;
			}

			if (ok) {
				answer = QueryAnswer.ANSWER_ACCEPT;
			} else {
				answer = QueryAnswer.ANSWER_DENY;
			}
		}

		return answer;
	}

	/**
	 * Plain string comparison. For equal-width digit strings this orders dates in time: "20240315"
	 * is after "20240101", so FROM accepts and UNTIL denies, while equal dates pass both.
	 */
	private boolean checkFrom(String strD) {
		int res = strD.compareTo(strValue);

		if (res >= 0) {
			return true;
		} else {
			return false;
		}
	}

	private boolean checkIs(String strD) {
		if (strD.equals(strValue)) {
			return true;
		} else {
			return false;
		}
	}

	private boolean checkUntil(String strD) {
		int res = strD.compareTo(strValue);

		if (res <= 0) {
			return true;
		} else {
			return false;
		}
	}

	public String getExpression() {
		return getConstraintName() + StringTable.get(5417) + optionName[option]
				+ StringTable.get(5417) + strValue;
	}

	/**
	 * Only year, month and day are set, so the time of day stays at the moment the calendar was
	 * created; the month is reduced by one because Calendar months start at zero.
	 */
	public void getFilledAttributes(Set attributes) {
		Calendar c = new GregorianCalendar();
		c.set(Calendar.YEAR, Integer.parseInt(strValue.substring(0, 4)));
		c.set(Calendar.MONTH, Integer.parseInt(strValue.substring(4, 6)) - 1);
		c.set(Calendar.DATE, Integer.parseInt(strValue.substring(6, 8)));
		getFilledAttributes(attributes, c.getTime());
	}

	protected abstract void getFilledAttributes(Set attributes, Date d);

	/**
	 * Key-only, so the chain leaves date constraints out of certificate attribute reads and
	 * certificate sub-chains.
	 */
	public boolean isKeyConstraint() {
		return true;
	}

	public boolean isCertificateConstraint() {
		return false;
	}
}
