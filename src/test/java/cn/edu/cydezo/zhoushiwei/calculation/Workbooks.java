/*
 * Builds changed copies of the example input workbooks in a caller-given directory with jxl, and
 * reads numbers back from output workbooks. Each copy is made from the original through
 * Workbook.createWorkbook, edited, then written and closed before its path is returned. The input
 * workbook is closed after the copy.
 */
package cn.edu.cydezo.zhoushiwei.calculation;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Number;
import jxl.write.WritableCell;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * 测试用：由examples下的输入表派生变体，读取输出表中的数值。
 */
public class Workbooks {
	public static final Path EXAMPLES = Path.of("examples");

	/** 复制输入表，节点数据表的数据行按order（原行号，从1计）重新排列，即换一种节点编号 */
	public static Path reorderNodes(String example, Path dir, int... order) throws Exception {
		Path copy = dir.resolve("reordered-" + example);
		Workbook in = Workbook.getWorkbook(EXAMPLES.resolve(example).toFile());
		WritableWorkbook out = Workbook.createWorkbook(copy.toFile(), in);
		WritableSheet sheet = out.getSheet("节点数据");
		// All copies are made before any row is removed, because removeRow shifts the rows below
		// it up and later reads would then hit the wrong data.
		List<WritableCell> cells = new ArrayList<>();
		for (int row = 0; row < order.length; row++) {
			for (Cell cell : in.getSheet("节点数据").getRow(order[row])) {
				cells.add(sheet.getWritableCell(cell.getColumn(), cell.getRow()).copyTo(cell.getColumn(), row + 1));
			}
		}
		// Removing row 1 repeatedly deletes the first order.length data rows and leaves the header
		// in place.
		for (int row = 0; row < order.length; row++) {
			sheet.removeRow(1);
		}
		for (WritableCell cell : cells) {
			sheet.addCell(cell);
		}
		out.write();
		out.close();
		in.close();
		return copy;
	}

	/** 复制输入表，并把某表某列的若干行改为给定数值 */
	public static Path withNumber(String example, Path dir, String sheet, double value, int column, int... rows)
			throws Exception {
		Path copy = dir.resolve("changed-" + example);
		Workbook in = Workbook.getWorkbook(EXAMPLES.resolve(example).toFile());
		WritableWorkbook out = Workbook.createWorkbook(copy.toFile(), in);
		// Rows are zero-based and include the header row, and adding a Number replaces whatever
		// cell was at that position.
		for (int row : rows) {
			out.getSheet(sheet).addCell(new Number(column, row, value));
		}
		out.write();
		out.close();
		in.close();
		return copy;
	}

	/** 读取输出表某格的数值 */
	public static double number(Path xls, String sheet, int column, int row) throws Exception {
		Workbook book = Workbook.getWorkbook(xls.toFile());
		// The cast throws ClassCastException when the cell is text or empty instead of a number.
		double value = ((NumberCell) book.getSheet(sheet).getCell(column, row)).getValue();
		book.close();
		return value;
	}

	/** 读取输出表某一列的数值，以第1列（名称）为键 */
	public static Map<String, Double> column(Path xls, String sheet, int column) throws Exception {
		Workbook book = Workbook.getWorkbook(new File(xls.toString()));
		Sheet s = book.getSheet(sheet);
		Map<String, Double> values = new HashMap<>();
		// Data starts at row 1 below the header. A name that appears twice keeps only the value of
		// its lower row, because put overwrites the earlier entry.
		for (int row = 1; row < s.getRows(); row++) {
			values.put(s.getCell(1, row).getContents(), ((NumberCell) s.getCell(column, row)).getValue());
		}
		book.close();
		return values;
	}
}
