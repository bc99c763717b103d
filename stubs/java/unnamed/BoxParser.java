// Stands in for isoparser's BoxParser as renamed in the AbstractBox copy (ParsedBox), plain.
package unnamed;

public interface BoxParser {
}
