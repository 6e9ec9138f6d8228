package lam.justbecause.tapoid;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the developer comments feed: the text of its comments element goes into a
 * ParsedExampleDataSet.
 */
public class ExampleHandler extends DefaultHandler {

	private boolean inComments = false;
	private StringBuilder comments = new StringBuilder();
	private ParsedExampleDataSet myParsedExampleDataSet = new ParsedExampleDataSet();

	public ParsedExampleDataSet getParsedData() {
		return myParsedExampleDataSet;
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
		if (qName.equals("comments")) {
			inComments = true;
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		if (qName.equals("comments")) {
			inComments = false;
			myParsedExampleDataSet.setExtractedString(comments.toString());
		}
	}

	// Text can arrive in several pieces, so it is gathered until the element ends.
	@Override
	public void characters(char ch[], int start, int length) {
		if (inComments) {
			comments.append(ch, start, length);
		}
	}
}
